/*
 * Holds one service item's display text and whether the user ticked it; ServiceItemAdapter reads
 * both and writes the tick state on each click.
 */
package com.lanrovo.taxiserviceitem;

//服務項目物件
public class ServiceItemObj
{   
	private boolean _IsChecked = false;
	private String _ServiceText = "";
	
	public ServiceItemObj(String serviceText)
	{
		_ServiceText = serviceText;
	}
	
	public String getService() 
    {  	
    	return _ServiceText;    
    }
    
	//設定是否勾選
    public void set_IsChecked(final boolean value) 
    {  	
    	_IsChecked = value;
    }
	
    //取得是否勾選
    public boolean get_IsChecked() 
    {  	
    	return _IsChecked;    
    }
    
}
