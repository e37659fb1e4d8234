package com.dravinex.xrck.enemy;

import android.util.Log;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.util.math.AngleUtils;
import com.dravinex.xrck.attack.pattern.BloodShape;
import com.dravinex.xrck.attack.pattern.FrameEvent;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.PlaneShape;

import java.util.ArrayList;

/**
 * 〈敌对目标使用的自定义数据〉
 * 
 */
public class EnemyUserData extends Actor implements Updatable {
	
	public Body body;
	public ArrayList frameEvents;
	public ArrayList parts;
	public ArrayList bloodShapes;
	
	public PlaneController leadPlane;
	public SpriteBase sprite;
	
	public int hp;
	public int maxHp;
	public int kind;
	
	public float armour;
	public MoveMode moveMode;
	public float maxRotationAngle;
	public float angle;

	/** 当前运动阶段 */
	private int currentStage = 0;
	
	private boolean invulnerable = false;
	private int invulnerableFrames = 0;

	/**
	 * Changes rotation only; direction and speed are left alone.
	 */
	public void rotate() {
		switch (moveMode) {
		case MOVE_WITH_VELOCITY:
			// 沿速度方向转
			if (maxRotationAngle > 0) {
				// A turn either way is capped at maxRotationAngle per call: rotation 0, direction 90,
				// limit 10 gives 10, and direction 270 gives 350. With limit 0 or less, rotation
				// snaps to direction.
				float tempAngle = body.getDirection();
				
				float absoluteAngle = tempAngle - body.getRotation();
				absoluteAngle = AngleUtils.normalizeAngle(absoluteAngle);
				
				if (absoluteAngle <= 180) {
					if (absoluteAngle > maxRotationAngle) {
						tempAngle = body.getRotation() + maxRotationAngle;
					}
				} else { // absoluteAngle > 180
					if ((360.0f - absoluteAngle) > maxRotationAngle) {
						tempAngle = body.getRotation() - maxRotationAngle;
					}
				}
				
				tempAngle = AngleUtils.normalizeAngle(tempAngle);
				body.setRotation(tempAngle);
			} else {
				body.setRotation(body.getDirection());
			}
			break;
		// Snaps to this.angle when within maxRotationAngle, else steps the shorter way: rotation 350,
		// target 10, limit 5 gives 355.
		case MOVE_WITH_SELF: {
			// 沿自身某一角度方向转
			float angle = AngleUtils.normalizeAngle(this.angle - body.getRotation());
			if (angle == 0) {
				body.setRotation(body.getRotation());
			} else {
				float tempAngle = this.angle;
				if (angle > 180) {
					if ((360.0f - angle) > maxRotationAngle) {
						tempAngle = body.getRotation() - maxRotationAngle;
					}
				} else {
					if (angle > maxRotationAngle) {
						tempAngle = body.getRotation() + maxRotationAngle;
					}
				}
				
				body.setRotation(tempAngle);
			}
			break;
		}
		// Turns only while leadPlane.alive; with maxRotationAngle 0 or less it faces the leadPlane at once.
		case MOVE_FOLLOW_OTHERS:
			// 跟踪某物体角度转向
			if (leadPlane.alive) {
			    float deltaX = leadPlane.body.getX() - body.getX();
                float deltaY = leadPlane.body.getY() - body.getY();
                float radian = (float) Math.atan2(deltaY, deltaX);
                float angle = AngleUtils.toDegrees(radian);
                angle = AngleUtils.normalizeAngle(angle);
                
                if (maxRotationAngle > 0.0f) {
                    float deltaAngle = XmlLoader.normalizeAngle(angle - body.getRotation());
                    if (deltaAngle > 180.0f) {
                        if ((360.0f - deltaAngle) > maxRotationAngle) {
                            angle = body.getRotation() - maxRotationAngle;
                        }
                    } else {
                        if (deltaAngle > maxRotationAngle) {
                            angle = body.getRotation() + maxRotationAngle;
                        }
                    }
                }

                body.setRotation(angle);
			}
		}
	}

	@Override
	public void update(float deltaTime) {
	    // Frames are counted only in kind 3, and invulnerability ends on the 100th such frame.
	    // setProtected does not reset the count.
	    if (kind == 3 && invulnerable) {
	    	invulnerableFrames++;
	    	if (invulnerableFrames > 99) {
	    		invulnerable = false;
	    	}
	    }
	    
		// Same rule order and operations as BulletUserData.update. changeElement 4 sets this.angle:
		// id 0 absolute, ids 1 and 2 relative to current rotation. Set values in types 1 and 3 are
		// truncated to whole numbers.
		if (frameEvents != null && frameEvents.size() > 0) {
			for (int i = frameEvents.size() - 1; i >= 0; i--) {
				FrameEvent event = (FrameEvent) frameEvents.get(i);

				if (event.triggerAt(body.getLifeTime())) {
					switch (event.changeElement) {
					// 属性改变
					case 0:
						float speed = body.getSpeed();
						switch (event.changeType) {
						case 0:
							speed = event.changeValue;
							break;
						case 1:
							speed += event.changeValue;
							break;
						case 2:
							speed -= event.changeValue;
							break;
						}

						body.setSpeed(speed);
						break;
					case 1:
						float tempAngle = body.getDirection();
						switch (event.changeType) {
						case 0:
							tempAngle = (int) (event.changeValue);
							break;
						case 1:
							tempAngle += event.changeValue;
							break;
						case 2:
							tempAngle -= event.changeValue;
							break;
						}

						tempAngle = AngleUtils.normalizeAngle(tempAngle);
						
						body.setDirection(tempAngle);
						break;
					case 2:
						float acceleration = body.getAcceleration();
						switch (event.changeType) {
						case 0:
							acceleration = event.changeValue;
							break;
						case 1:
							acceleration += event.changeValue;
							break;
						case 2:
							acceleration -= event.changeValue;
							break;
						}

						body.setAcceleration(acceleration);
						break;
					case 3:
						float accelerationAngle = body.getAccelerationAngle();
						switch (event.changeType) {
						case 0:
							accelerationAngle = (int) (event.changeValue);
							break;
						case 1:
							accelerationAngle += event.changeValue;
							break;
						case 2:
							accelerationAngle -= event.changeValue;
							break;
						}

						accelerationAngle = AngleUtils.normalizeAngle(accelerationAngle);

						body.setAccelerationAngle(accelerationAngle);
						break;
					// 目标角度改变
					case 4:
						switch (event.changeType) {
						case 0:
							this.angle = event.changeValue;
							break;
						case 1:
							this.angle = body.getRotation();
							this.angle += event.changeValue;
							break;
						case 2:
							this.angle = body.getRotation();
							this.angle -= event.changeValue;
							break;
						}
						
						this.angle = AngleUtils.normalizeAngle(this.angle);
						break;
					}
				}
			}
		}
		
		// Integer percent rounded down: hp 45 of 120 gives 37. maxHp 0 throws
		// ArithmeticException.
		if (bloodShapes != null && bloodShapes.size() > 0) {
			// hpPercent实际当前血量百分数
			int hpPercent = hp * 100 / maxHp;
			
			// Each effect is removed the first time the percent is at or below its threshold;
			// walking backwards keeps remove(i) from skipping entries.
			for (int i = bloodShapes.size() - 1; i >= 0; i--) {
				BloodShape shape = (BloodShape) bloodShapes.get(i);
				
				// 显示完都要移除
				if (hpPercent <= shape.bloodPercent) {
					switch (shape.kind) {
					case SHAPE:
						setStage(shape.shapeIndex);
						break;
					}
					
					bloodShapes.remove(i);
				}
			}
		}
		
		rotate();
		
		// currentStage must be a valid index into parts. A stage path sprite follows the body
		// with its offsets and rotation.
		Attachment attachment = ((PlaneShape) parts.get(currentStage)).shadow;
		
		if (attachment != null) {
			attachment.sprite.setPosition(body.getX() + attachment.offsetX, body.getY() + attachment.offsetY);
			attachment.sprite.setRotation(body.getRotation());
		}
	}
	
	/**
	 * stage must be a valid index. Passing the current stage removes and re-adds the same sprite.
	 */
	public void setStage(int stage) {
		if (((PlaneShape) parts.get(currentStage)).shadow != null) {
			SpriteBase prev = ((PlaneShape) parts.get(currentStage)).shadow.sprite;
			sprite.remove(prev);
		}
		
		currentStage = stage;
		
		if (((PlaneShape) parts.get(currentStage)).shadow != null) {
			SpriteBase current = ((PlaneShape) parts.get(currentStage)).shadow.sprite;
			current.setZOrder(-1);
			sprite.add(current);
			sprite.setSorted(false);
		}
	}
	
	public void setProtected(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}
	
	public boolean isProtected() {
		return invulnerable;
	}
	
	public PlaneShape getCurrentPart() {
		return (PlaneShape) parts.get(currentStage);
	}
	
	/**
	 * Non-positive damage is logged and ignored. Invulnerability is not checked here. hp is an
	 * int, so hp 10 and damage 2.7 gives 7.
	 */
	public void damage(float damage) {
		if (damage <= 0) {
			Log.e("EnemyUserData", "beHurt: damage is " + damage);
			return;
		}
		
		hp -= damage;
	}
}
