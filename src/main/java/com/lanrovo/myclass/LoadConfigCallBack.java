package com.lanrovo.myclass;

/**
* 載入設定回呼
*/
public abstract class LoadConfigCallBack {
			
	/**
	 * 當設定已完成載入時
	 * @param blnIsConfigReady
	 * @param blnIZeroLevelCoveredFirst
	 * @param deviceMCC
	 */
	public abstract void OnLoadCompleted(boolean blnIsConfigReady, boolean blnIZeroLevelCoveredFirst, String deviceMCC);
	
	/**
	 * AlreadyLoadOK 
	 */
	public abstract void OnAlreadyLoadOK();
	
}
