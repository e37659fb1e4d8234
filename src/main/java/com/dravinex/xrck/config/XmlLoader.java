/*
 * Reads game configuration from XML asset files into config objects, and adds three small float
 * helpers for angles, clamping and range mapping. Each loader opens an asset through the Context,
 * parses it into a DOM, takes the first element with a fixed tag name and walks only its direct
 * element children. loadPlain calls loadMaker once for each Barrage child, and all three event
 * kinds that loadMaker and loadPlain read are filled by parseEvent. Parser and IO exceptions are
 * printed and swallowed. A missing required attribute or a malformed number throws an unchecked
 * exception that reaches the caller.
 */
package com.dravinex.xrck.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.xrck.attack.pattern.BloodShape;
import com.dravinex.xrck.attack.pattern.EffectKind;
import com.dravinex.xrck.attack.pattern.FrameEvent;
import com.dravinex.xrck.enemy.MoveMode;
import com.dravinex.xrck.data.Anchor;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.PlaneShape;

/**
 * Has no fields and only static methods, so no state is carried from one load to the next.
 */
public class XmlLoader {

	/**
	 * Adds 360 until the angle is not negative, then takes the remainder, so the result lies in
	 * [0, 360). For example, -30 becomes 330 and -720 becomes 0.
	 */
	public static float normalizeAngle(float angle) {
		while (angle < 0f)
			angle += 360f;
		// The remainder folds values of 360 or more back into range: 725 becomes 5 and 360 becomes
		// 0.
		angle = angle % 360f;
        return angle;
	}

	/**
	 * A value equal to right returns right, which is the same number. If left is greater than
	 * right, the left test wins: clamp(2, 5, 1) returns 5.
	 */
	public static float clamp(float from, float left, float right) {
		if (from < left)
			return left;
		if (from >= right)
			return right;
		return from;
	}

	// Maps value from the range [u1, u2] onto the range [x1, x2].
	public static float lerp(int value, int u1, int u2, float x1, float x2) {
		// The product is a float, so dividing by the int span does not truncate. For example,
		// value=5 in [0, 10] onto [0, 100] gives 50. When u1 equals u2 the float division gives
		// Infinity or NaN rather than throwing.
		return x1 + (x2 - x1) * (value - u1) / (u2 - u1);
	}

	/**
	 * Returns a new BulletMaker for type "bullet" or a new LaserMaker for type "laser". Returns null
	 * if parsing or IO fails, if the first Maker element has no attributes, or if the type is
	 * anything else.
	 */
	public static Barrage loadMaker(Context context, String path) {
		// Stays null unless the type is "bullet" or "laser" and every attribute of that branch is
		// read.
		Barrage result = null;

		// Declared outside the try so that the finally block can close the stream whatever path
		// the parse takes.
		InputStream file = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			file = context.getAssets().open(path);
			Document document = builder.parse(file);

			// Only the first Maker element is used. If the file has none, item(0) gives null and
			// the hasAttributes call throws, which none of the catch blocks handle.
			Node current = document.getElementsByTagName("Maker").item(0);
			if (current.hasAttributes()) {
				// type is required. When the element has attributes but no type, getNamedItem
				// gives null and getNodeValue throws.
				String type = current.getAttributes()
						.getNamedItem("type").getNodeValue();
				if (type.equals("bullet")) {
					BulletMaker data = new BulletMaker();
					data.bulletType = current.getAttributes()
							.getNamedItem("bulletType").getNodeValue();
					data.startFrame = Integer.valueOf(current
							.getAttributes().getNamedItem("startFrame")
							.getNodeValue());
					data.liveFrame = Integer.valueOf(current.getAttributes()
							.getNamedItem("liveFrame").getNodeValue());
					data.bunch = Integer.valueOf(current.getAttributes()
							.getNamedItem("bunch").getNodeValue());
					// Bullet makers read their cycle from fireCircle and runCircle, while the
					// laser branch reads fireCycle. Each XML file must use the spelling of its own
					// branch.
					data.fireCycle = Integer.valueOf(current.getAttributes()
							.getNamedItem("fireCircle").getNodeValue());
					data.runNumber = Integer.valueOf(current.getAttributes()
							.getNamedItem("runNumber").getNodeValue());
					data.runCycle = Integer.valueOf(current.getAttributes()
							.getNamedItem("runCircle").getNodeValue());
					data.angle = Float.valueOf(current.getAttributes()
							.getNamedItem("angle").getNodeValue());
					data.rangle = Float.valueOf(current.getAttributes()
							.getNamedItem("rangle").getNodeValue());
                    // picture is required here and in the laser branch.
                    data.picture = current.getAttributes()
                            .getNamedItem("picture").getNodeValue();
					// Only the exact value "1" sets alwaysExist; an absent attribute or any other
					// value leaves it false.
					Node tmpAttri = current.getAttributes().getNamedItem("alwaysExist");
					if (tmpAttri != null) {
						data.alwaysExist = tmpAttri.getNodeValue().equals("1") ? true
								: false;
					} else
						data.alwaysExist = false;

					// Walks the Maker's direct children only. Text, whitespace and comment nodes
					// are skipped by the node-type check, and child elements with other names are
					// ignored.
					for (Node node = current.getChildNodes().item(0); null != node; node = node
							.getNextSibling()) {
						if (Node.ELEMENT_NODE != node.getNodeType())
							continue;

						// If several Bullet elements appear, the later one overwrites these four
						// fields, while their BulletEvent rules all accumulate in bulletEvents.
						if (node.getNodeName().equals("Bullet")) {
							// All four Bullet attributes are required, so a Bullet element without
							// aSpeed or aSpeedAngle throws instead of falling back to a default.
							data.bulletLiveFrame = Integer.valueOf(node.getAttributes()
									.getNamedItem("liveFrame").getNodeValue());
							data.bulletSpeed = Float.valueOf(node.getAttributes()
									.getNamedItem("speed").getNodeValue());
							data.bulletAcceleration = Float.valueOf(node.getAttributes()
									.getNamedItem("aSpeed").getNodeValue());
							data.bulletAccelerationAngle = Float.valueOf(node.getAttributes()
									.getNamedItem("aSpeedAngle").getNodeValue());

							for (Node bullet = node.getChildNodes().item(0); null != bullet; bullet = bullet
									.getNextSibling()) {
								if (Node.ELEMENT_NODE != bullet.getNodeType())
									continue;

								if (bullet.getNodeName().equals("BulletEvent")) {
									FrameEvent rule = new FrameEvent();
									parseEvent(bullet, rule);
									data.bulletEvents.add(rule);
								}
							}
						} else if (node.getNodeName().equals("MakerEvent")) {
							FrameEvent rule = new FrameEvent();
							parseEvent(node, rule);
							data.makerEvents.add(rule);
						}
					}
                    // result is assigned only after every attribute and child is read, so an
                    // exception partway never hands a half-filled maker back through the return
                    // value.
                    result = data;
				} else if (type.equals("laser")) {
					// Unlike the bullet branch, this one reads no bulletType or alwaysExist, but
					// it does read fireFrame and laserWidth. Only MakerEvent children are used.
					LaserMaker data = new LaserMaker();
					data.startFrame = Integer.valueOf(current
							.getAttributes().getNamedItem("startFrame")
							.getNodeValue());
					data.liveFrame = Integer.valueOf(current.getAttributes()
							.getNamedItem("liveFrame").getNodeValue());
					data.bunch = Integer.valueOf(current.getAttributes()
							.getNamedItem("bunch").getNodeValue());
					data.fireCycle = Integer.valueOf(current.getAttributes()
							.getNamedItem("fireCycle").getNodeValue());
					data.fireFrame = Integer.valueOf(current.getAttributes()
							.getNamedItem("fireFrame").getNodeValue());
					data.angle = Float.valueOf(current.getAttributes()
							.getNamedItem("angle").getNodeValue());
					data.rangle = Float.valueOf(current.getAttributes()
							.getNamedItem("rangle").getNodeValue());
					data.laserWidth = Float.valueOf(current.getAttributes()
							.getNamedItem("laserWidth").getNodeValue());
                    data.picture = current.getAttributes()
                            .getNamedItem("picture").getNodeValue();

					for (Node effect = current.getChildNodes().item(0); null != effect; effect = effect
							.getNextSibling()) {
						if (Node.ELEMENT_NODE != effect.getNodeType())
							continue;

						if (effect.getNodeName().equals("MakerEvent")) {
							FrameEvent rule = new FrameEvent();
							parseEvent(effect, rule);
							data.makerEvents.add(rule);
						}
					}
	                result = data;
				}
			}
		} catch (ParserConfigurationException e) {
			// In each of the three catch cases the method goes on to return null, or whatever
			// result was set before the failure.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// file is still null when opening the asset or creating the builder failed, so there
			// is nothing to close.
			if (null != file) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Fills the passed PlaneConfig in place and returns nothing. If an exception is caught
	 * partway, the fields and lists already set stay set.
	 */
	public static void loadPlain(Context context, String path, PlaneConfig plain) {
		// Declared outside the try for the same reason as in loadMaker: the finally block closes
		// it or logs its absence.
		InputStream file = null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			file = context.getAssets().open(path);
			Document document = builder.parse(file);
			if (document != null) {
				// Reads only the first Plain element. If there is none, item(0) gives null and the
				// next line throws.
				Node current = document.getElementsByTagName("Plain").item(0);
				if (!current.hasAttributes()) {
					Log.v("Utilities", "Plane xml(" + path + ") has no attributes");
				} else {
					// speed, speedAngle and plainType are required, while aSpeed and aSpeedAngle
					// are optional.
					plain.speed = Float.valueOf(current.getAttributes()
							.getNamedItem("speed").getNodeValue());
					plain.speedAngle = Float.valueOf(current.getAttributes()
							.getNamedItem("speedAngle").getNodeValue());
					// When aSpeed is absent, acceleration keeps whatever value the PlaneConfig had
					// before the call, and the same holds for accelerationAngle.
					if (current.getAttributes()
							.getNamedItem("aSpeed") != null) {
						plain.acceleration = Float.valueOf(current.getAttributes()
								.getNamedItem("aSpeed").getNodeValue());
					}
					if (current.getAttributes().getNamedItem(
							"aSpeedAngle") != null) {
						plain.accelerationAngle = Float.valueOf(current.getAttributes()
								.getNamedItem("aSpeedAngle").getNodeValue());
					}
					plain.kind = Integer.valueOf(current.getAttributes()
							.getNamedItem("plainType").getNodeValue());
	
					// Maps plainModel to a move mode: absent or "0" gives MOVE_WITH_VELOCITY, "1"
					// gives MOVE_WITH_SELF and "2" gives MOVE_FOLLOW_OTHERS. Any other text is
					// logged and also falls back to MOVE_WITH_VELOCITY.
					Node temp = current.getAttributes().getNamedItem("plainModel");
					if (temp == null) {
						plain.pathType = MoveMode.MOVE_WITH_VELOCITY;
					} else if (temp.getNodeValue().equals("0")) {
						plain.pathType = MoveMode.MOVE_WITH_VELOCITY;
					} else if (temp.getNodeValue().equals("1")) {
						plain.pathType = MoveMode.MOVE_WITH_SELF;
					} else if (temp.getNodeValue().equals("2")) {
						plain.pathType = MoveMode.MOVE_FOLLOW_OTHERS;
					} else {
						Log.e("Utilities", "Plane with wrong palneModel, " + path);
						plain.pathType = MoveMode.MOVE_WITH_VELOCITY;
					}
					temp = current.getAttributes().getNamedItem("plainMaxRotationAngle");
					if (temp == null) {
						// -1f is stored when plainMaxRotationAngle is absent, so a file without it
						// cannot be told apart from one that writes -1.
						plain.maxRotationAngle = -1f;
					} else {
						plain.maxRotationAngle = Float.valueOf(temp.getNodeValue());
					}
	
					for (Node node = current.getChildNodes().item(0); null != node; node = node
							.getNextSibling()) {
						if (Node.ELEMENT_NODE != node.getNodeType())
							continue;
	
						// Each PlainShape adds one PlaneShape to shapes, in document order.
						if (node.getNodeName().equals("PlainShape")) {
							PlaneShape shape = new PlaneShape();
							// Sorts the shape's children by element name into pictures, emitters,
							// defense areas, a shadow and anchors. Names outside these five are
							// ignored.
							for (Node material = node.getChildNodes().item(0); null != material; material = material
									.getNextSibling()) {
								if (Node.ELEMENT_NODE != material.getNodeType())
									continue;
	
								if (material.getNodeName().equals("Picture")) {
									com.dravinex.xrck.data.Picture picture = new com.dravinex.xrck.data.Picture();
									picture.textureFile = material.getAttributes()
											.getNamedItem("name").getNodeValue();
									// Any value other than the exact text "0" turns the flag on,
									// so "1" and "true" both set it. The attribute itself is
									// required.
									picture.mirrorVertical = !material
											.getAttributes()
											.getNamedItem("mirrorVertical")
											.getNodeValue().equals("0");
									picture.mirrorHorizontal = !material
											.getAttributes()
											.getNamedItem("mirrorHorizontal")
											.getNodeValue().equals("0");
									// The zoom attributes here are capitalized (ZoomHorizontal),
									// while FloatEvent in loadMap reads zoomHorizontal.
									picture.scaleX = Float
											.valueOf(material
													.getAttributes()
													.getNamedItem(
															"ZoomHorizontal")
													.getNodeValue());
									picture.scaleY = Float
											.valueOf(material
													.getAttributes()
													.getNamedItem(
															"ZoomVertical")
													.getNodeValue());
									picture.rotation = Float.valueOf(material
											.getAttributes()
											.getNamedItem("angle").getNodeValue());
									picture.x = Float.valueOf(material
											.getAttributes()
											.getNamedItem("posX").getNodeValue());
									picture.y = Float.valueOf(material
											.getAttributes()
											.getNamedItem("posY").getNodeValue());
	
									shape.addSprite(picture);
								} else if (material.getNodeName().equals(
										"Barrage")) {
									String file_name = material
											.getAttributes()
											.getNamedItem("name").getNodeValue();
									// Barrage names are resolved under data/barrage/ in the
									// assets. loadMaker opens and closes its own stream while this
									// file's stream is still open.
									Barrage emitter = loadMaker(context, "data/barrage/"
											+ file_name);
									// The continue skips posX, posY and addEmitter for this child
									// only. The shape is still completed and added.
									if (emitter == null) {
										Log.e("parseMainGun", "parse emitter is null:" + file_name);
										continue;
									}
									// The barrage's position comes from this plane file, not from
									// the barrage file, and is set on the object that loadMaker
									// returned.
									emitter.posX = Float.valueOf(material
											.getAttributes()
											.getNamedItem("posX").getNodeValue());
									emitter.posY = Float.valueOf(material
											.getAttributes()
											.getNamedItem("posY").getNodeValue());
	
									shape.addEmitter(emitter);
								} else if (material.getNodeName().equals(
										"DefenseArea")) {
									DefenseArea area = new DefenseArea();
	
									float cx = Float.valueOf(material
											.getAttributes()
											.getNamedItem("defenseAreaPosX")
											.getNodeValue());
									float cy = Float.valueOf(material
											.getAttributes()
											.getNamedItem("defenseAreaPosY")
											.getNodeValue());
									float width = Float.valueOf(material
											.getAttributes()
											.getNamedItem("defenseAreaWidth")
											.getNodeValue());
									float height = Float.valueOf(material
											.getAttributes()
											.getNamedItem("defenseAreaHeight")
											.getNodeValue());
	
									// Turns a centre and a size into a box. For example, cx=10,
									// cy=20, width=8 and height=4 give left 6, top 18, right 14
									// and bottom 22.
									area.baseArea.set(cx - width / 2, cy - height
											/ 2, cx + width / 2, cy + height / 2);
									// bounds starts out as the same box as baseArea.
									area.bounds.set(area.baseArea);
	
									shape.addShape(area);
								} else if (material.getNodeName().equals(
										"ShadowPicture")) {
									Attachment attachment = new Attachment();
									attachment.textureFile = material.getAttributes().getNamedItem("name").getNodeValue();
									attachment.offsetX = Float.valueOf(material.getAttributes().getNamedItem("posX").getNodeValue());
									attachment.offsetY = Float.valueOf(material.getAttributes().getNamedItem("posY").getNodeValue());
									// A shape holds one shadow, so a later ShadowPicture replaces
									// an earlier one.
									shape.shadow = attachment;
								} else if (material.getNodeName().equals("TailPicture")) {
									Anchor anchor = new Anchor();
									anchor.offsetX = Float.valueOf(material.getAttributes().getNamedItem("posX").getNodeValue());
									anchor.offsetY = Float.valueOf(material.getAttributes().getNamedItem("posY").getNodeValue());
									// The list is created only when a TailPicture needs it and
									// anchors is still null.
									if (shape.anchors == null)
										shape.anchors = new ArrayList<Anchor>();
									shape.anchors.add(anchor);
								}
							}
	
							// The shape is added even if none of its children matched, so shape
							// indices follow the count of PlainShape elements.
							plain.shapes.add(shape);
						}
	
						// This is a separate if rather than an else-if, but a PlainShape node
						// matches neither name here, so no node is handled twice. Frame events
						// keep document order.
						if (node.getNodeName().equals("PlainFrameEvent")) {
							FrameEvent rule = new FrameEvent();
							parseEvent(node, rule);
							plain.frameEvents.add(rule);
						} else if (node.getNodeName().equals("PlainBloodShape")) {
							// Each PlainBloodShape yields a SHAPE-kind rule. shapeIndex is stored
							// as read and is not checked against the size of shapes.
							BloodShape rule = new BloodShape(EffectKind.SHAPE);
							rule.bloodPercent = Integer.valueOf(node
									.getAttributes()
									.getNamedItem("bloodPercent").getNodeValue());
							rule.shapeIndex = Integer.valueOf(node
									.getAttributes().getNamedItem("shapeIndex")
									.getNodeValue());
							plain.bloodShapes.add(rule);
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Logs when no stream was ever opened, for example when the asset path does not exist.
			if (null == file)
				Log.e("Utilites", "file is null:" + path);
			else {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fills map in place, in document order. The totalTime attribute is required and is read before
	 * any child.
	 */
	public static void loadMap(Context context, String path, MapConfig map) {
		// Declared outside the try so that the finally block can close it.
		InputStream file = null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			file = context.getAssets().open(path);	
			Document document = builder.parse(file);
			if (document != null) {
				// Only the first LdMap element is read, and the file must contain one or the next
				// line throws.
				Node current = document.getElementsByTagName("LdMap").item(0);
				if (!current.hasAttributes()) {
					Log.v("Utilities", "Map xml(" + path + ") has no attributes");
				} else {
					map.totalTime = Integer.valueOf(current.getAttributes()
							.getNamedItem("totalTime").getNodeValue());
					for (Node node = current.getChildNodes().item(0); null != node; node = node
							.getNextSibling()) {
						if (Node.ELEMENT_NODE != node.getNodeType())
							continue;

						// Background pictures, speed events, plane events and float events each go
						// to their own list in document order. Other element names are skipped.
						if (node.getNodeName().equals("BgPicture")) {
							BgPicture picture = new BgPicture();
							picture.name = node.getAttributes()
									.getNamedItem("BgName").getNodeValue();
							picture.layer = Integer.valueOf(node
									.getAttributes().getNamedItem("BgLayer")
									.getNodeValue());
							picture.speed = Float.valueOf(node.getAttributes()
									.getNamedItem("BgSpeed").getNodeValue());

							map.bgPictures.add(picture);
						} else if (node.getNodeName().equals("SpeedEvent")) {
							SpeedEvent event = new SpeedEvent();
							event.time = Integer.valueOf(node.getAttributes()
									.getNamedItem("time").getNodeValue());
							// The speed attribute is stored as velocity.
							event.velocity = Float.valueOf(node.getAttributes()
									.getNamedItem("speed").getNodeValue());

							map.speedEvents.add(event);
						} else if (node.getNodeName().equals("PlaneEvent")) {
							// PlaneEvent reads the capitalized StartType, PosX and PosY, and its
							// width and height become stepX and stepY.
							PlaneEvent event = new PlaneEvent();
							event.time = Integer.valueOf(node.getAttributes()
									.getNamedItem("time").getNodeValue());
							event.planeName = node.getAttributes()
									.getNamedItem("planeName").getNodeValue();
							event.planeNum = Integer.valueOf(node.getAttributes()
									.getNamedItem("planeNum").getNodeValue());
							event.startType = node.getAttributes()
									.getNamedItem("StartType").getNodeValue();
							event.offsetX = Float.valueOf(node.getAttributes()
									.getNamedItem("PosX").getNodeValue());
							event.offsetY = Float.valueOf(node.getAttributes()
									.getNamedItem("PosY").getNodeValue());
							event.stepX = Float.valueOf(node.getAttributes()
									.getNamedItem("width").getNodeValue());
							event.stepY = Float.valueOf(node.getAttributes()
									.getNamedItem("height").getNodeValue());
							// layer is optional and defaults to 0 for plane events, as it does for
							// float events.
							Node temp = node.getAttributes()
									.getNamedItem("layer");
							if (temp == null)
								event.layer = 0;
							else
								event.layer = Integer
										.valueOf(temp.getNodeValue());

							map.planeEvents.add(event);
						} else if (node.getNodeName().equals("FloatEvent")) {
							// FloatEvent reads a lowercase startType into align, unlike
							// PlaneEvent's StartType.
							FloatEvent event = new FloatEvent();
							event.align = node.getAttributes()
									.getNamedItem("startType").getNodeValue();
							event.textureFile = node.getAttributes()
									.getNamedItem("floatName").getNodeValue();
							event.mirrorVertical = !node.getAttributes()
									.getNamedItem("mirrorVertical")
									.getNodeValue().equals("0");
							event.mirrorHorizontal = !node.getAttributes()
									.getNamedItem("mirrorHorizontal")
									.getNodeValue().equals("0");
							event.scaleX = Float.valueOf(node
									.getAttributes()
									.getNamedItem("zoomHorizontal")
									.getNodeValue());
							event.scaleY = Float.valueOf(node
									.getAttributes()
									.getNamedItem("zoomVertical")
									.getNodeValue());
							event.offsetX = Float.valueOf(node.getAttributes()
									.getNamedItem("PosX").getNodeValue());
							event.offsetY = Float.valueOf(node.getAttributes()
									.getNamedItem("PosY").getNodeValue());
							event.speed = Float.valueOf(node.getAttributes()
									.getNamedItem("speed").getNodeValue());
							// As with the mirror flags, any value other than "0" sets
							// sameAsBgSpeed.
							event.sameAsBgSpeed = !node.getAttributes()
									.getNamedItem("sameAsBgSpeed")
									.getNodeValue().equals("0");
							event.startTime = Integer.valueOf(node
									.getAttributes().getNamedItem("startTime")
									.getNodeValue());
							event.endTime = Integer.valueOf(node.getAttributes()
									.getNamedItem("endTime").getNodeValue());
							// runTime fills count and intervalFrame fills interval.
							event.count = Integer.valueOf(node.getAttributes()
									.getNamedItem("runTime").getNodeValue());
							event.interval = Integer.valueOf(node
									.getAttributes()
									.getNamedItem("intervalFrame")
									.getNodeValue());
							// layer is optional; when absent, zIndex is 0.
							Node temp = node.getAttributes()
									.getNamedItem("layer");
							if (temp == null)
								event.zIndex = 0;
							else
								event.zIndex = Integer
										.valueOf(temp.getNodeValue());

							map.floatEvents.add(event);
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream only when opening succeeded. Unlike loadPlain, a missing file is
			// not logged here.
			if (null != file) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fills a FrameEvent from eleven required attributes on the given node, shared by maker,
	 * bullet and plane frame events. runNumber becomes maxCount, start_1 and end_1 become
	 * rangeStart and rangeEnd, start_2 and end_2 become altStart and altEnd, and relationship is
	 * kept as text in mode. A missing attribute throws, and since every caller adds the rule only
	 * after this returns, a failed rule is never added.
	 */
	public static void parseEvent(Node node, FrameEvent rule) {
		rule.interval = Integer.valueOf(node.getAttributes().getNamedItem("interval")
				.getNodeValue());
		rule.intervalAdd = Integer.valueOf(node.getAttributes().getNamedItem("intervalAdd")
				.getNodeValue());
		rule.maxCount = Integer.valueOf(node.getAttributes().getNamedItem("runNumber")
				.getNodeValue());
		rule.rangeStart = Integer.valueOf(node.getAttributes().getNamedItem(
				"start_1").getNodeValue());
		rule.rangeEnd = Integer.valueOf(node.getAttributes().getNamedItem("end_1")
				.getNodeValue());
		rule.altStart = Integer.valueOf(node.getAttributes().getNamedItem("start_2")
				.getNodeValue());
		rule.altEnd = Integer.valueOf(node.getAttributes().getNamedItem("end_2")
				.getNodeValue());
		rule.mode = node.getAttributes().getNamedItem("relationship")
				.getNodeValue();
		rule.changeElement = Integer.valueOf(node.getAttributes().getNamedItem(
				"changeElement").getNodeValue());
		rule.changeType = Integer.valueOf(node.getAttributes().getNamedItem("changeType")
				.getNodeValue());
		rule.changeValue = Float.valueOf(node.getAttributes().getNamedItem(
				"changeValue").getNodeValue());		
	}
}
