package com.lanrovo.appmain;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import androidx.appcompat.app.AppCompatActivity;
import com.lanrovo.apputility.ClsUtility;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

public class SetupAllActivity extends AppCompatActivity
{


    Button btnChoiceSameFontSize;
    Button btnChoiceAllOtherFontSize = null;
    Button btnChoiceMyDialogFontSize = null;
    Button btnChoiceMainAddressAreaSize = null;
    Button btnChoiceMainAPPMemoAreaSize = null;
    Button btnChoiceMainFastCallAreaSize = null;
    Button btnChoiceMainNormalCallAreaSize = null;
    Button btnChoiceMainSetupAreaSize = null;
    Button btnFastCallButtonQuantity = null;
    Button btnLowBrightnessTime = null;
    Button btnShowType = null;
    Button btnStationCarShowType = null;
    Button btnPrinterWidthLevel = null;
    Button btnPrinterHeightLevel = null;
    Button btnPrinterTextAlign = null;
    Button btnPrinterEncodingType = null;
    Button btnPrinterLineFeedCount = null;
    Button btnUpdateVersion = null;




    private boolean _IsActivityClosing = false;
    //---------------------------------------------------------------------------
    public abstract class Button_NetWorkCheck_CallBack
    {
        public abstract void On_Check_OK();
    }
    //-----------------------------------------------------------------------------------------------
    //----AsyncTask (非同步工作): 等待一段時間後解開鎖定的按鍵-----
    public class LockButtonAsyncTask extends AsyncTask<Integer, Void, Void>
    {
        private int _ButtonViewID;

        public LockButtonAsyncTask(int buttonViewID)
        {
            super();

            _ButtonViewID = buttonViewID;

            switch(buttonViewID)
            {
            }
        }

        //------------------------------------------------------------------------------------------------
        protected Void doInBackground(Integer... param)
        {
            int iSleepTime;
            int iDefaultTime = 1000;

            // A missing, zero or negative delay falls back to 1000 ms.
            iSleepTime = iDefaultTime;
            if ((param != null) && (param.length > 0))
            {
                iSleepTime = param[0];
            }

            if (iSleepTime <= 0)
            {
                iSleepTime = iDefaultTime;
            }

            // An interrupt only cuts the wait short; the button is still re-enabled afterwards.
            try
            {
                Thread.sleep(iSleepTime);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            return null;
        }

        //---------------------------------
        protected void onPostExecute(Void Nulls)
        {
            // This runs on the UI thread, so the buttons can be touched here. Only ids listed
            // below are re-enabled; a button with any other id stays disabled.
            super.onPostExecute(Nulls);

            switch(_ButtonViewID)
            {
                case R.id.btnChoiceAllOtherFontSize:
                {
                    btnChoiceAllOtherFontSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMyDialogFontSize:
                {
                    btnChoiceMyDialogFontSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceSameFontSize:
                {
                    btnChoiceSameFontSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainAPPMemoAreaSize:
                {
                    btnChoiceMainAPPMemoAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainAddressAreaSize:
                {
                    btnChoiceMainAddressAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainFastCallAreaSize:
                {
                    btnChoiceMainFastCallAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainNormalCallAreaSize:
                {
                    btnChoiceMainNormalCallAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainSetupAreaSize:
                {
                    btnChoiceMainSetupAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnFastCallButtonQuantity:
                {
                    btnFastCallButtonQuantity.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnLowBrightnessTime:
                {
                    btnLowBrightnessTime.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnShowType:
                {
                    btnShowType.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnStationCarShowType:
                {
                    btnStationCarShowType.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                case R.id.btnUpdateVersion:
                {
                    btnUpdateVersion.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterWidthLevel:
                {
                    btnPrinterWidthLevel.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterHeightLevel:
                {
                    btnPrinterHeightLevel.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterTextAlign:
                {
                    btnPrinterTextAlign.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterEncodingType:
                {
                    btnPrinterEncodingType.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterLineFeedCount:
                {
                    btnPrinterLineFeedCount.setEnabled(true); // 解開鎖定按鍵
                }
                break;

            }
        }
    }
    //================================================================================================

    public void LockPressButton(Button btnTemp)
    {
        // Default lock window is 1200 ms.
        int iSleepMillisecond = 1200;

        LockPressButton(btnTemp, iSleepMillisecond);
    }
    //------------------------------------------------------------------------------------------------
    /**
     * 按鈕點下, 鎖定時間.
     * @param btnTemp 要鎖定的按鈕
     * @param iSleepMillisecond 鎖定的毫秒數
     */
    public void LockPressButton(Button btnTemp, int iSleepMillisecond)
    {
        // The button is disabled before the task starts, so a second tap in the window never
        // reaches its click handler. A delay of zero or less becomes 1000 ms in the task.
        btnTemp.setEnabled(false);
        int iButtonViewID = btnTemp.getId();

        new LockButtonAsyncTask(iButtonViewID).execute(iSleepMillisecond);
    }
    //-------------------------------------------------------------------------------------------------------------------
    /**
     * 子函式: 通知主視窗後關閉此設定視窗.
     */
    private void CloseSetupAllActivity()
    {
        // The flag is set before the main window is told, so it already reads true while the
        // message is pending.
        _IsActivityClosing = true; // 此視窗已準備關閉.

        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
        // With no main-window handler registered, the window still closes, just without sending
        // the notice.
        if (myHandler != null)
        {
            myHandler.sendEmptyMessage(1012);
        }

        finish();
    }
    //=================================================================================================
    //----按下系統的「返回鍵」時, 關閉視窗.-----
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press closes the window; auto-repeats from a held key are ignored.
        // This path calls finish() directly and does not send the notice to the main window.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            finish();

            return true;
        }
        else
        {
            // Every other key is also reported as handled, so no key reaches the default handling.
            return true;
        }
    }
    //-------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    //-------------------------------------------------------------------------------------------------------------------
    public static class MyHandler extends Handler
    {
        private final WeakReference _RefActivity;
        private final Object _LockObj = new Object();
        public MyHandler(SetupAllActivity MyImeiActivity)
        {
            super();

            _RefActivity = new WeakReference(MyImeiActivity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            SetupAllActivity TheOject = (SetupAllActivity)_RefActivity.get();
            // Once the window has been collected, messages are dropped silently.
            if (TheOject == null)
            {
                return;
            }

            synchronized(_LockObj)
            {
                // Only what == 0 is acted on; any other value is ignored.
                switch (msg.what)
                {
                    case 0: // 關閉此視窗.
                    {
                        TheOject.CloseSetupAllActivity();
                    }
                    break;
                }
            }
        }
    }
    //-----------------------------------------------------------------------------------------------
}
