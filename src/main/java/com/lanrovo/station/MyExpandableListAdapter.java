/*
 * Feeds an ExpandableListView with stations as groups and their drivers as children. Every method
 * reads two shared inputs: a LinkedHashMap from key to StationInfo, and a List of keys whose order
 * sets group positions, so group n is the station stored under the nth key. UpdateStationData
 * swaps both references but does not notify the view itself. Group rows are recycled through a
 * view holder, while child rows are inflated once and then rebound.
 */
package com.lanrovo.station;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanrovo.myutility.TextUtility;
import com.taxi.imeicaller.R;

import java.util.LinkedHashMap;
import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter
{
    private LinkedHashMap _StationHeaderHashMap;
    /**
     * Must hold the same keys as the map, because the group count comes from the map while every
     * lookup goes through this list.
     */
    private List _KeyList;
    private Context _Context = null;
    private LayoutInflater _MyLayoutInflater = null;

    public MyExpandableListAdapter(Context ctx, LinkedHashMap StationHeaderList, List alKeyList)
    {
        _Context = ctx;
        // One inflater is taken from the context and reused for every row.
        _MyLayoutInflater = LayoutInflater.from(ctx);
        _StationHeaderHashMap = StationHeaderList;
        _KeyList = alKeyList;
    }

    public void UpdateStationData(LinkedHashMap StationHeaderList, List alKeyList)
    {
        _StationHeaderHashMap = StationHeaderList;
        _KeyList = alKeyList;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        StationInfo myGroup = null;
        String strKey = "";
        // A null or empty key list yields a null group, which getGroupView shows as blank text.
        if(_KeyList != null && _KeyList.size() > 0)
        {
            strKey = (String)_KeyList.get(groupPosition);
            if(_StationHeaderHashMap != null && _StationHeaderHashMap.size() > 0) myGroup = (StationInfo)_StationHeaderHashMap.get(strKey);
        }

        return myGroup;
    }

    @Override
    public int getGroupCount()
    {
        int nGroupCount = 0;
        // The count is the map's size, not the key list's, so the two must stay the same length.
        if(_StationHeaderHashMap != null && _StationHeaderHashMap.size() > 0) nGroupCount = _StationHeaderHashMap.size();
        return nGroupCount;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    /**
     * Caches the single TextView so recycled group rows skip findViewById.
     */
    private class GroupViewHolder
    {
        TextView tvStationInfo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        StationInfo myGroup = (StationInfo)getGroup(groupPosition);

        GroupViewHolder Holder;
        if (convertView == null)
        {
            convertView = _MyLayoutInflater.inflate(R.layout.station_monitor_list_group, parent, false);
            Holder = new GroupViewHolder();
            Holder.tvStationInfo = (TextView)convertView.findViewById(R.id.tvStationInfo);
            // Bold is applied only at inflation, and recycled rows keep it.
            Holder.tvStationInfo.setTypeface(null, Typeface.BOLD);
            convertView.setTag(Holder);
        }
        else
        {
            Holder = (GroupViewHolder)convertView.getTag();
        }

        String strStationShow = "";
        if(myGroup != null)
        {
            String strFixStation_Name = TextUtility.PadLeftFullSizeBlank(myGroup.StationName, 4);
            // The count shown is DriverCount, which is kept apart from DriverChildList, so the
            // header and the child rows can differ unless both are set together.
            strStationShow = strFixStation_Name + "（排班車 " + myGroup.DriverCount + " 輛）";
        }
        Holder.tvStationInfo.setText(strStationShow);

        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        DriverInfo myChild = null;
        StationInfo myGroup;
        String strKey = "";
        if(_KeyList != null && _KeyList.size() > 0)
        {
            strKey = (String)_KeyList.get(groupPosition);
            if(_StationHeaderHashMap != null && _StationHeaderHashMap.size() > 0)
            {
                myGroup = (StationInfo)_StationHeaderHashMap.get(strKey);
                // childPosition must be below DriverChildList's size, which is what
                // getChildrenCount reports.
                myChild = (DriverInfo)myGroup.DriverChildList.get(childPosition);
            }
        }

        return myChild;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        int nChildrenCount = 0;
        StationInfo myGroup;
        String strKey = "";
        if(_KeyList != null && _KeyList.size() > 0)
        {
            strKey = (String)_KeyList.get(groupPosition);
            if(_StationHeaderHashMap != null && _StationHeaderHashMap.size() > 0)
            {
                myGroup = (StationInfo)_StationHeaderHashMap.get(strKey);
                // Children are counted from DriverChildList itself, not from DriverCount.
                nChildrenCount = myGroup.DriverChildList.size();
            }
        }

        return nChildrenCount;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        DriverInfo myChild = (DriverInfo)getChild(groupPosition, childPosition);

        // Child rows have no holder, so each bind looks up all six TextViews again.
        if (convertView == null)
        {
            convertView = _MyLayoutInflater.inflate(R.layout.station_monitor_list_item, parent, false);
        }

        String strOrder = "", strFleet = "", strCallNo = "", strCarNo = "", strCarColor = "", strInTime = "";
        // A null child leaves every value empty, so only the fixed prefixes are shown.
        if(myChild != null)
        {
            strOrder = String.valueOf(myChild.Order);
            strFleet = myChild.Fleet;
            strCallNo = myChild.CallNo;
            strCarNo = myChild.CarNo;
            strCarColor = myChild.CarColor;
            strInTime = myChild.InTime;
        }

        TextView tvOrder = (TextView)convertView.findViewById(R.id.tvOrder);
        tvOrder.setText("排班順序：" + strOrder);

        TextView tvFleet = (TextView)convertView.findViewById(R.id.tvFleet);
        tvFleet.setText("車隊名稱：" + strFleet);

        TextView tvCallNo = (TextView)convertView.findViewById(R.id.tvCallNo);
        tvCallNo.setText("隊員編號：" + strCallNo);

        TextView tvCarNo = (TextView)convertView.findViewById(R.id.tvCarNo);
        tvCarNo.setText("車牌號碼：" + strCarNo);

        TextView tvCarColor = (TextView)convertView.findViewById(R.id.tvCarColor);
        tvCarColor.setText("車身色彩：" + strCarColor);

        TextView tvInTime = (TextView)convertView.findViewById(R.id.tvInTime);
        tvInTime.setText("進站時間：" + strInTime);

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are plain positions, so they do not follow an item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
