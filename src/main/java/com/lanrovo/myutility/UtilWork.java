/*
 * Static helpers for reporting the outcome of an FTP step and for working with files on disk.
 * ProcUpdateOrUploadWorkResult takes the start type, action command and key from a DownloadInfo or
 * UploadInfo. It builds a work-type code ending in a success digit and passes it to
 * SendCMD.FTPReport only when that context qualifies. The remaining methods are independent file
 * helpers.
 */
package com.lanrovo.myutility;

import com.lanrovo.apputility.SendCMD;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myclass.UploadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public abstract class UtilWork
{
    public static void ProcUpdateOrUploadWorkResult(int nReportWorkCMDType, Boolean bSuccess, Object clsParam)
    {
        // A clsParam of neither type, null included, keeps 200 and empty strings, so no report is
        // sent.
        int nStartType = 200;
        String strActCmd = "", strDUKey = "";
        if(clsParam instanceof DownloadInfo)
        {
            DownloadInfo myDL = (DownloadInfo)clsParam;
            nStartType = myDL.StartType;
            strActCmd = "SUD";
            strDUKey = myDL.DUKey;
        }
        else if(clsParam instanceof UploadInfo)
        {
            UploadInfo myUL = (UploadInfo)clsParam;
            nStartType = myUL.StartType;
            strActCmd = myUL.ActCmd;
            strDUKey = myUL.DUKey;
        }

        // The flag is inverted, with 0 for success and 1 for failure; a failed download, type 1,
        // yields DOWNLOAD1.
        int nSuccessFlag = 1;
        if(bSuccess) nSuccessFlag = 0;
        String strWorkType = "", strLogWorkType = "";
        // A type outside 0 to 3 leaves both strings empty, so the code is just the digit, such as
        // "0".
        switch (nReportWorkCMDType)
        {
            case 0:
                strWorkType = "LOGIN";
                strLogWorkType = "登入FTP是否成功";
                break;
            case 1:
                strWorkType = "DOWNLOAD";
                strLogWorkType = "下載FTP檔案是否成功";
                break;
            case 2:
                strWorkType = "UPDATE";
                strLogWorkType = "APK換版是否成功";
                break;
            case 3:
                strWorkType = "UPLOAD";
                strLogWorkType = "上傳檔案至FTP是否成功";
                break;
        }

        strWorkType += String.valueOf(nSuccessFlag);

        if(nStartType == 300 && strActCmd.length() > 0 && strDUKey.length() > 0)
        {
            SendCMD.FTPReport(strActCmd, strWorkType, strDUKey, strLogWorkType);
        }
    }

    public static Boolean CheckIsFileExists(String strFilePathAndName)
    {
        Boolean bReturnVal = false;
        File file = new File(strFilePathAndName);
        bReturnVal = file.exists();

        return bReturnVal;
    }

    public static Boolean DeleteExistsFile(String strFilePathAndName)
    {
        Boolean bReturnVal = false;
        File file = new File(strFilePathAndName);
        if(file.exists())
        {
            bReturnVal = file.delete();
        }

        return bReturnVal;
    }

    /**
     * Children go first because a directory can only be deleted once it is empty; results of
     * delete are ignored.
     */
    public static void deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    //取得檔案的MD5值
    public static String GetMD5OfFile(String strFileName)
    {
        String strReturnVal = "";
        try
        {
            InputStream fis =  new FileInputStream(strFileName);
            byte[] buffer = new byte[1024];
            MessageDigest md5Hash = MessageDigest.getInstance("MD5");
            int numRead = 0;
            try
            {
                while (numRead != -1)
                {
                    numRead = fis.read(buffer);
                    if (numRead > 0)
                        md5Hash.update(buffer, 0, numRead);
                }
            }
            finally
            {
                fis.close();
            }

            byte[] arr = md5Hash.digest();
            for (int i = 0; i < arr.length; i++)
                strReturnVal +=  Integer.toString(( arr[i] & 0xff ) + 0x100, 16).substring(1);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        return strReturnVal.toUpperCase();
    }
}
