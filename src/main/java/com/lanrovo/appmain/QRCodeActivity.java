/*
 * Displays a QR code built from text passed in the launching Intent, along with an optional title,
 * subtitle and message. onCreate sets the orientation and layout and publishes its MyHandler in
 * ClsUtility. It then reads five string extras into fields, fills the text views and renders the
 * code with a logo. A tap on the rendered image acts on the click-action extra. The Go Back
 * button, the back key and handler message 0 all lead to CloseQRCodeActivity, which notifies the
 * main activity's handler and finishes.
 */
package com.lanrovo.appmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.GTKImage;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.MyScreen;
import com.lanrovo.myutility.QRCodeUtility;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

public class QRCodeActivity extends AppCompatActivity {
    String _QRCode_Title = "";
    String _QRCode_SubTitle = "";
    String _QRCode_ImageText = "";
    String _QRCode_Msg = "";
    /**
     * Compared case-insensitively with URL, TEXT and None when the QR image is tapped, so "url"
     * also matches; any other value does nothing.
     */
    String _QRCode_ClickAction = "";

    /**
     * Never set to true in this class, so Set_Page_ShowTitle always hides the action bar.
     */
    private boolean _IsShowTitle = false;
    private boolean _IsActivityClosing = false;

    private final MyHandler _MyHandler = new MyHandler(this);

    TextView tvQRCodeTitle;
    TextView tvQRCodeSubTitle;
    ImageView imgQRCode;
    TextView tvQRCodeMsg;
    Button btnGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen from Config's portrait setting, not from the orientation requested
        // here.
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        setRequestedOrientation(intRequestedOrientation);

        if (Config.get_IsAPPStartScreenPortrait() == true) {
            setContentView(R.layout.activity_qrcode);
        } else {
            setContentView(R.layout.activity_qrcode_land);
        }

        MyScreen.SetScreenOn(QRCodeActivity.this, 3);

        ClsUtility.QRCodeActivityMyHandler = _MyHandler;
        
        // Runs before any extras are read; it depends only on the activity title and _IsShowTitle.
        Set_Page_ShowTitle();

        Bundle bundle = getIntent().getExtras();

        String QRCodeTitle = "";
        String QRCodeSubTitle = "";
        String QRCodeImageText = "";
        String QRCodeMsg = "";
        String QRCodeClickAction = "";

        // A missing bundle or key leaves that value as an empty string, which the checks below
        // treat as absent.
        if(bundle != null) {
            if (bundle.containsKey("QRCodeTitle")) {
                QRCodeTitle = bundle.getString("QRCodeTitle");
            }

            if (bundle.containsKey("QRCodeSubTitle")) {
                QRCodeSubTitle = bundle.getString("QRCodeSubTitle");
            }

            if (bundle.containsKey("QRCodeImageText")) {
                QRCodeImageText = bundle.getString("QRCodeImageText");
            }

            if (bundle.containsKey("QRCodeMsg")) {
                QRCodeMsg = bundle.getString("QRCodeMsg");
            }

            if (bundle.containsKey("QRCodeClickAction")) {
                QRCodeClickAction = bundle.getString("QRCodeClickAction");
            }
        }

        _QRCode_Title = QRCodeTitle;
        _QRCode_SubTitle = QRCodeSubTitle;
        _QRCode_ImageText = QRCodeImageText;
        _QRCode_Msg = QRCodeMsg;
        _QRCode_ClickAction = QRCodeClickAction;

        tvQRCodeTitle = findViewById(R.id.tvQRCodeTitle);
        tvQRCodeSubTitle = findViewById(R.id.tvQRCodeSubTitle);
        imgQRCode = findViewById(R.id.imgQRCode);
        tvQRCodeMsg = findViewById(R.id.tvQRCodeMsg);
        btnGoBack = findViewById(R.id.btnGoBackPage);

        // Empty strings leave in place whatever text the layout defines.
        if (_QRCode_Title.length() > 0) {
            tvQRCodeTitle.setText(_QRCode_Title);
        }

        if (_QRCode_SubTitle.length() > 0) {
            tvQRCodeSubTitle.setText(_QRCode_SubTitle);
        }

        if (_QRCode_Msg.length() > 0) {
            tvQRCodeMsg.setText(_QRCode_Msg);
        }

        // Without image text, no bitmap is made and no click listener is attached here, so tapping
        // the image does nothing.
        if (_QRCode_ImageText.length() > 0) {
            try {
                // The code is rendered at 900x900 pixels with a 200x200 logo, so the logo spans
                // about 2/9 of each side.
                final int intQRCodeSize_Width = 900;
                final int intQRCodeSize_Height = 900;
                final String strQRCodeText = _QRCode_ImageText;
                final String strCharacterSet = "UTF-8";
                // H is the highest QR error-correction level, which gives the most tolerance for
                // modules hidden under the logo.
                final String strErrorCorrectionLevel = "H";
                final String strQuietZone = "2";
                final boolean bol_QRCodeWithHaveCustomLOGO = true;
                final String strCustomLOGO_Path = GTKImage.Get_CusLOGO_Image_Path();
                final int CustomLOGO_BestScale_Width = 200;
                final int CustomLOGO_BestScale_Height = 200;

                Bitmap bitmap_QRCode = QRCodeUtility.Generate_QRCode(QRCodeActivity.this, intQRCodeSize_Width, intQRCodeSize_Height, strQRCodeText,
                        strCharacterSet, strErrorCorrectionLevel, strQuietZone, bol_QRCodeWithHaveCustomLOGO, strCustomLOGO_Path,
                        CustomLOGO_BestScale_Width, CustomLOGO_BestScale_Height, Color.BLACK, Color.WHITE);

                // On a null result the view keeps its previous content and gets no tap handling.
                if (bitmap_QRCode != null) {
                    imgQRCode.setImageBitmap(bitmap_QRCode);

                    imgQRCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The action is read only at tap time. The URL case asks first and
                            // opens a browser on the image text only when the positive button is
                            // pressed.
                            if (_QRCode_ClickAction.equalsIgnoreCase("URL") == true) {
                                MyDialog.Show_OK_Cancel(QRCodeActivity.this, "提示", "是否以瀏覽器開啟？", false, false, false,
                                        R.string.ConfirmOK, R.string.Cancel, new MyDialog.MyDialogInterface.OnMyClickListener() {
                                    @Override
                                    public void onClick(MyDialogInfo dlg, int whichButton) {
                                        switch (whichButton) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(_QRCode_ImageText));
                                                startActivity(browserIntent);
                                                break;
                                        }
                                    }
                                });
                            } else if (_QRCode_ClickAction.equalsIgnoreCase("TEXT") == true) {
                                MyDialog.Show_OK(QRCodeActivity.this, "提示", _QRCode_ImageText, false, false, false, R.string.ConfirmOK);
                            } else if (_QRCode_ClickAction.equalsIgnoreCase("None") == true) {

                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception during generation is only logged and the image is left untouched,
                // so the page still opens.
                LogMsg.LogException(e, "【QRCode頁面】產生Qrcode圖片，發生例外錯誤！");
            }
        }

        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseQRCodeActivity();
            }
        });
    }

    // 設定本頁面顯示 title 文字
    public void Set_Page_ShowTitle() {
        // The shown title is the activity's title after a leading full-width space.
        String PageTitle = "　" + getTitle();

        try {
            ActionBar ab = getSupportActionBar();
            // getSupportActionBar returns null when the theme has no action bar; in that case
            // nothing is changed.
            if (ab != null) {
                if (_IsShowTitle == true) {
                    ab.setDisplayShowHomeEnabled(true);
                    ab.setDisplayUseLogoEnabled(true);
                    ab.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);
                    ab.setTitle(PageTitle);
                } else {
                    ab.hide();
                }
            }
        } catch (Exception ex) {
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }
    }

    /**
     * Sends message 5 at once and message 6 after 800 ms to the main activity's handler when one
     * is published, then finishes; every call repeats this.
     */
    public void CloseQRCodeActivity() {
        _IsActivityClosing = true;

        IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
        if (mainActivityMyHandler != null) {
            mainActivityMyHandler.sendEmptyMessage(5);
            mainActivityMyHandler.sendEmptyMessageDelayed(6, 800);
        }

        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes them all; only an initial back press, not its
        // auto-repeats, closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            CloseQRCodeActivity();
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the activity through a weak reference, so queued messages do not keep a finished page
     * alive; message 0 closes the page and other codes are ignored.
     */
    public static class MyHandler extends Handler {
        private final WeakReference _RefActivity;
        private final Object _LockObj = new Object();

        public MyHandler(QRCodeActivity activity) {
            _RefActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QRCodeActivity outer = (QRCodeActivity) _RefActivity.get();

            if (outer != null) {
                synchronized(_LockObj) {
                    switch (msg.what) {
                        case 0:
                            outer.CloseQRCodeActivity();
                            break;
                    }
                }
            }
        }
    }
}
