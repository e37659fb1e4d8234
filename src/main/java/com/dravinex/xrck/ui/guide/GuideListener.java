package com.dravinex.xrck.ui.guide;

/**
 * 游戏说明(对话)监听
 *
 */
public interface GuideListener {
	
	/**
	 * 动画执行完毕的回调
	 */
	public void onGuideFinished();

}
