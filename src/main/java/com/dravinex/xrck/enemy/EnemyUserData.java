package com.dravinex.xrck.enemy;

import android.util.Log;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.util.math.AngleUtils;
import com.dravinex.xrck.attack.pattern.BloodShape;
import com.dravinex.xrck.attack.pattern.SpawnRule;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.Snapshot;

import java.util.ArrayList;

/**
 * 〈敌对目标使用的自定义数据〉
 * 
 */
public class EnemyUserData extends Actor implements Updatable {
	
	public Body transform;
	public ArrayList skills;
	public ArrayList stages;
	public ArrayList effects;
	
	public PlaneController target;
	public SpriteBase handler;
	
	public int health;
	public int maxHealth;
	public int state;
	
	public float moveSpeed;
	public MoveMode moveMode;
	public float turnLimit;
	public float targetAngle;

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
			if (turnLimit > 0) {
				// A turn of up to 180 degrees is capped at turnLimit per call: rotation 0,
				// direction 90, limit 10 gives 10. With limit 0 or less, rotation snaps to
				// direction.
				float tempAngle = transform.getDirection();
				
				float absoluteAngle = tempAngle - transform.getRotation();
				absoluteAngle = AngleUtils.normalizeAngle(absoluteAngle);
				
				if (absoluteAngle <= 180) {
					if (absoluteAngle > turnLimit) {
						tempAngle = transform.getRotation() + turnLimit;
					}
				} else { // absoluteAngle > 180
					if (absoluteAngle < -turnLimit) {
						tempAngle = transform.getRotation() - turnLimit;
					}
				}
				
				tempAngle = AngleUtils.normalizeAngle(tempAngle);
				transform.setRotation(tempAngle);
			} else {
				transform.setRotation(transform.getDirection());
			}
			break;
		// Snaps to targetAngle when within turnLimit, else steps the shorter way: rotation 350,
		// target 10, limit 5 gives 355.
		case MOVE_WITH_SELF: {
			// 沿自身某一角度方向转
			float angle = AngleUtils.normalizeAngle(targetAngle - transform.getRotation());
			if (angle == 0) {
				transform.setRotation(transform.getRotation());
			} else {
				float tempAngle = targetAngle;
				if (angle > 180) {
					if ((360.0f - angle) > turnLimit) {
						tempAngle = transform.getRotation() - turnLimit;
					}
				} else {
					if (angle > turnLimit) {
						tempAngle = transform.getRotation() + turnLimit;
					}
				}
				
				transform.setRotation(tempAngle);
			}
			break;
		}
		// Turns only while target.targeting; with turnLimit 0 or less it faces the target at once.
		case MOVE_FOLLOW_OTHERS:
			// 跟踪某物体角度转向
			if (target.targeting) {
			    float deltaX = target.transform.getX() - transform.getX();
                float deltaY = target.transform.getY() - transform.getY();
                float radian = (float) Math.atan2(deltaY, deltaX);
                float angle = AngleUtils.toDegrees(radian);
                angle = AngleUtils.normalizeAngle(angle);
                
                if (turnLimit > 0.0f) {
                    float deltaAngle = XmlLoader.normalizeAngle(angle - transform.getRotation());
                    if (deltaAngle > 180.0f) {
                        if ((360.0f - deltaAngle) > turnLimit) {
                            angle = transform.getRotation() - turnLimit;
                        }
                    } else {
                        if (deltaAngle > turnLimit) {
                            angle = transform.getRotation() + turnLimit;
                        }
                    }
                }

                transform.setRotation(angle);
			}
		}
	}

	@Override
	public void update(float deltaTime) {
	    // Frames are counted only in state 3, and invulnerability ends on the 100th such frame.
	    // setInvulnerable does not reset the count.
	    if (state == 3 && invulnerable) {
	    	invulnerableFrames++;
	    	if (invulnerableFrames > 99) {
	    		invulnerable = false;
	    	}
	    }
	    
		// Same rule order and operations as ChaserUserData.update. prizeType 4 sets targetAngle:
		// id 0 absolute, ids 1 and 2 relative to current rotation. Set values in types 1 and 3 are
		// truncated to whole numbers.
		if (skills != null && skills.size() > 0) {
			for (int i = skills.size() - 1; i >= 0; i--) {
				SpawnRule skill = (SpawnRule) skills.get(i);

				if (skill.triggerAt(transform.getLifeTime())) {
					switch (skill.prizeType) {
					// 属性改变
					case 0:
						float tempPower = transform.getSpeed();
						switch (skill.prizeId) {
						case 0:
							tempPower = skill.probability;
							break;
						case 1:
							tempPower += skill.probability;
							break;
						case 2:
							tempPower -= skill.probability;
							break;
						}

						transform.setSpeed(tempPower);
						break;
					case 1:
						float tempAngle = transform.getDirection();
						switch (skill.prizeId) {
						case 0:
							tempAngle = (int) (skill.probability);
							break;
						case 1:
							tempAngle += skill.probability;
							break;
						case 2:
							tempAngle -= skill.probability;
							break;
						}

						tempAngle = AngleUtils.normalizeAngle(tempAngle);
						
						transform.setDirection(tempAngle);
						break;
					case 2:
						float tempW = transform.getAcceleration();
						switch (skill.prizeId) {
						case 0:
							tempW = skill.probability;
							break;
						case 1:
							tempW += skill.probability;
							break;
						case 2:
							tempW -= skill.probability;
							break;
						}

						transform.setAcceleration(tempW);
						break;
					case 3:
						float tempH = transform.getAccelerationAngle();
						switch (skill.prizeId) {
						case 0:
							tempH = (int) (skill.probability);
							break;
						case 1:
							tempH += skill.probability;
							break;
						case 2:
							tempH -= skill.probability;
							break;
						}

						tempH = AngleUtils.normalizeAngle(tempH);

						transform.setAccelerationAngle(tempH);
						break;
					// 目标角度改变
					case 4:
						switch (skill.prizeId) {
						case 0:
							targetAngle = skill.probability;
							break;
						case 1:
							targetAngle = transform.getRotation();
							targetAngle += skill.probability;
							break;
						case 2:
							targetAngle = transform.getRotation();
							targetAngle -= skill.probability;
							break;
						}
						
						targetAngle = AngleUtils.normalizeAngle(targetAngle);
						break;
					}
				}
			}
		}
		
		// Integer percent rounded down: health 45 of 120 gives 37. maxHealth 0 throws
		// ArithmeticException.
		if (effects != null && effects.size() > 0) {
			// temp实际当前血量百分数
			int temp = health * 100 / maxHealth;
			
			// Each effect is removed the first time the percent is at or below its threshold;
			// walking backwards keeps remove(i) from skipping entries.
			for (int i = effects.size() - 1; i >= 0; i--) {
				BloodShape shape = (BloodShape) effects.get(i);
				
				// 显示完都要移除
				if (temp <= shape.threshold) {
					switch (shape.kind) {
					}
					
					effects.remove(i);
				}
			}
		}
		
		rotate();
		
		// currentStage must be a valid index into stages. A stage path sprite follows the body
		// with its offsets and rotation.
		Attachment attachment = ((Snapshot) stages.get(currentStage)).path;
		
		if (attachment != null) {
			attachment.sprite.setPosition(transform.getX() + attachment.offsetX, transform.getY() + attachment.offsetY);
			attachment.sprite.setRotation(transform.getRotation());
		}
	}
	
	/**
	 * stage must be a valid index. Passing the current stage removes and re-adds the same sprite.
	 */
	public void switchStage(int stage) {
		if (((Snapshot) stages.get(currentStage)).path != null) {
			SpriteBase prev = ((Snapshot) stages.get(currentStage)).path.sprite;
			handler.remove(prev);
		}
		
		currentStage = stage;
		
		if (((Snapshot) stages.get(currentStage)).path != null) {
			SpriteBase current = ((Snapshot) stages.get(currentStage)).path.sprite;
			current.setZOrder(-1);
			handler.add(current);
			handler.setSorted(false);
		}
	}
	
	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}
	
	public boolean isInvulnerable() {
		return invulnerable;
	}
	
	public Snapshot getCurrentStage() {
		return (Snapshot) stages.get(currentStage);
	}
	
	/**
	 * Non-positive damage is logged and ignored. Invulnerability is not checked here. health is an
	 * int, so health 10 and damage 2.7 gives 7.
	 */
	public void beHurt(float damage) {
		if (damage <= 0) {
			Log.e("EnemyUserData", "beHurt: damage is " + damage);
			return;
		}
		
		health -= damage;
	}
}
