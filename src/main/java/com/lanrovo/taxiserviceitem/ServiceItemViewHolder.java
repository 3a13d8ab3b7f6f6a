/*
 * Caches one row's label and checkbox so ServiceItemAdapter can reuse a recycled row without
 * calling findViewById again.
 */
package com.lanrovo.taxiserviceitem;

import android.widget.CheckBox;
import android.widget.TextView;

//服務項目視圖暫存
public class ServiceItemViewHolder
{
    TextView _tvItemMsg = null;
    CheckBox _chkItem = null; 

    public ServiceItemViewHolder(TextView tvItemMsg, CheckBox chkItem)
    {
        this._tvItemMsg = tvItemMsg;
        this._chkItem = chkItem;
    }
    
    public TextView getTextView()
    {
        return this._tvItemMsg;
    }
    
    public CheckBox getCheckBox()
    {
        return this._chkItem;
    }
}
