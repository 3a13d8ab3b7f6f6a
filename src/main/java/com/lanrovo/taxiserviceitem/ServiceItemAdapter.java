/*
 * Shows ServiceItemObj entries as rows with a text label and a checkbox, recycling row views
 * through ServiceItemViewHolder. Tick state lives in each ServiceItemObj rather than in the view,
 * so a recycled row shows its new item's state.
 */
package com.lanrovo.taxiserviceitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taxi.imeicaller.R;

import java.util.List;

//服務項目清單配接器
public class ServiceItemAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    public ServiceItemAdapter(Context context, List items)
    {
        super(context, R.layout.dialog_listview_item_textview_checkbox, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {      	
    	// Items must be ServiceItemObj, or this cast fails.
    	ServiceItemObj item = (ServiceItemObj) getItem(position);
    	
        ServiceItemViewHolder viewholder;
        TextView tvItemMsg;
        CheckBox chkItem;
        if (convertView == null)
        {
            // The click listener and holder are created only when a new row is inflated; recycled
            // rows reuse both.
            convertView = inflater.inflate(R.layout.dialog_listview_item_textview_checkbox, null);
            tvItemMsg = (TextView) convertView.findViewById(R.id.tvItemMsg);      
            
            chkItem = (CheckBox) convertView.findViewById(R.id.chkItem);
            // One listener serves every item a recycled checkbox shows; it finds the current item
            // through the checkbox tag, which getView resets on each call.
            chkItem.setOnClickListener(new View.OnClickListener()
        	{
        		@Override
        		public void onClick(View v)
        		{        	 
        			final CheckBox chkItem = (CheckBox)(v);        	    		
        			final boolean IsCheck = chkItem.isChecked();	
        			
        			final ServiceItemObj serviceobj = (ServiceItemObj)chkItem.getTag();
        			
        			//記錄勾選狀態
        			serviceobj.set_IsChecked(IsCheck);
        		}
        	});    
            
            viewholder = new ServiceItemViewHolder(tvItemMsg, chkItem);
            convertView.setTag(viewholder);
        }
        else
        {
            viewholder = (ServiceItemViewHolder) convertView.getTag();
            tvItemMsg = viewholder.getTextView();
            chkItem = viewholder.getCheckBox();
        }
        
        //設定元件
        chkItem.setTag(item);
        // setChecked must run on every call, since a recycled checkbox still shows the previous
        // item's state.
        chkItem.setChecked(item.get_IsChecked());
        tvItemMsg.setText(item.getService());
        return convertView;
    }    
}
