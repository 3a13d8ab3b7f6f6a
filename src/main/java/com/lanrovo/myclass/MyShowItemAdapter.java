/*
 * Feeds a list of strings to a dialog ListView, one row per element, with the element at the
 * selection index shown in blue and the others in black. Rows are inflated once and reused through
 * a ViewHolder kept in the view's tag, and each bind re-applies text, colour, full-size layout
 * params and a text size scaled by Config.get_AllOtherFontSize. A selection of -1 highlights no
 * row.
 */
package com.lanrovo.myclass;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovo.apputility.Config;
import com.taxi.imeicaller.R;

import java.util.List;

/**
 * Dialog通用的ListView項目
 */
public class MyShowItemAdapter extends BaseAdapter {
	Context _Context = null;
	private LayoutInflater _MyLayoutInflater = null;	//  Inflater
	List _ShowItemList = null;
	/**
	 * Index of the row to highlight, compared with position in getView.
	 */
	int _INT_Selection = -1;
	
	public MyShowItemAdapter(Context context, List showItemList, int intSelection) {
		_Context = context;
		_MyLayoutInflater = LayoutInflater.from(context);
		_ShowItemList = showItemList;
		_INT_Selection = intSelection;
	}

	@Override
	public int getCount() { // 取得 listItems 個數		
		// A null list is treated as empty, so the ListView shows no rows.
		if (_ShowItemList != null) {
			return _ShowItemList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) { // 取得 position 位置的相應数据
        if (_ShowItemList != null) {
            return _ShowItemList.get(position);
        } else {
        	return null;
        }		
	}

	@Override
	public long getItemId(int position) { // 取得 position 位置的 ID
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { // 取得一個View顯示在 position 位置		
		ViewHolder holder = null;
		if (convertView == null) {
			// parent is passed only for layout params; attachToRoot false lets the ListView add
			// the row itself.
			convertView = _MyLayoutInflater.inflate(R.layout.dialog_listview_item_use_myshowitemadapter, parent, false);
			holder = new ViewHolder();
			
			holder.llItemMsg = (LinearLayout) convertView.findViewById(R.id.llItemMsg);
			if (holder.llItemMsg != null) {
				holder.tvItemMsg = (TextView) holder.llItemMsg.findViewById(R.id.tvItemMsg);	
			}
		
			convertView.setTag(holder); // 標記 holder				
		} else { // 如果已經紀錄, 從標記取回
			holder = (ViewHolder) convertView.getTag();
		}
					
		// Elements must be Strings or null; a null element shows as empty text.
		String finalShowItemString = (String) getItem(position);
		if (holder.tvItemMsg != null) {
			if (finalShowItemString != null) {
				holder.tvItemMsg.setText(finalShowItemString);
			} else {
				holder.tvItemMsg.setText("");
			}
			
			if (position == _INT_Selection) {
				holder.tvItemMsg.setTextColor(Color.BLUE);
			} else {
				holder.tvItemMsg.setTextColor(Color.BLACK);
			}
			
		    ViewGroup.LayoutParams params = holder.tvItemMsg.getLayoutParams();  // 取得佈局參數(LayoutParams)
		    params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 設置佈局参数中的寬度 
		    params.height = ViewGroup.LayoutParams.MATCH_PARENT; // 設置佈局参数中的高度 
		    holder.tvItemMsg.setLayoutParams(params); // 將設置好的佈局參數(LayoutParams)套用到 view 
		}
		
		ChangeViewAreaTextSize(holder);
		
		return convertView; //(此方法需要返回View) 顯示View	
	}
	
	private class ViewHolder {
		LinearLayout llItemMsg;
		TextView tvItemMsg;
	}

	/**
	 * 變更View區域範圍的文字大小
	 * @param holder
	 */
	private void ChangeViewAreaTextSize(ViewHolder holder) {
		if (holder != null) {			
			// getDimension returns pixels, hence the COMPLEX_UNIT_PX unit below; a 20px dimension
			// with a font factor of 1.5 gives 30px. It runs on every bind, so recycled rows follow
			// the current factor.
			float listView_item_Use_MyShowItemAdapter_ItemMsg = _Context.getResources().getDimension(R.dimen.listView_item_Use_MyShowItemAdapter_ItemMsg); 		
			float floatAllOtherFontSize = Config.get_AllOtherFontSize();
			float textItemMsg = listView_item_Use_MyShowItemAdapter_ItemMsg * floatAllOtherFontSize;
						
			holder.tvItemMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, textItemMsg);
		}			
	}
}
