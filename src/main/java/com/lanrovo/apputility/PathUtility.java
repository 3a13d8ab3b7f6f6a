/*
 * Finds, and creates when asked, the app's folders on device storage, returning each path through
 * a Ref and a Boolean result. Two static values are shared by every lookup: the Context stored by
 * set_Context and the new-path flag. The Context must be set before any internal or new-path
 * check, because a null context makes them report false with an empty path. Each folder method
 * first asks Is_External_Writable for a base directory, then appends the main folder name and a
 * subfolder, checks whether it exists and calls mkdirs if creation is requested. The one-argument
 * overloads apply the stored flag, always create, and discard the existed-before result.
 */
package com.lanrovo.apputility;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lanrovo.myclass.Ref;

import java.io.File;

public abstract class PathUtility
{
  /**
   * This name is a segment of every folder path below except the new-path Temp folders, so
   * changing it moves where all of those resolve.
   */
  public static String get_App_Main_Folder_Name()
  {
    return "IMEICaller";
  }

  /**
   * Shared by all calls and null until set_Context runs. Every check that needs it then returns
   * false with an empty path instead of throwing.
   */
  private static android.content.Context _Context;

  public static void set_Context(Context context)
  {
    _Context = context;
  }

  /**
   * Chooses the base for the one-argument overloads. True means the app-specific external files
   * directory; false means the shared external storage root. It starts as true.
   */
  private static boolean _IsUse_New_Path = true;

  public static boolean get_IsUse_New_Path()
  {
    return _IsUse_New_Path;
  }

  public static void set_IsUse_New_Path(boolean isUse_New_Path)
  {
    _IsUse_New_Path = isUse_New_Path;
  }

  /**
   * Reports the app's internal files directory. The result is false with an empty path when the
   * context is null or getFilesDir throws. The ref is written in every case, so callers can read
   * it even after a false result.
   */
  private static Boolean Is_InternalFilesDir_Writable(Context context, Ref ref_InternalFilesDir_Path)
  {
    Boolean retbool = false;
    String internalFilesDir_Path = "";
    if (context != null)
    {
      try
      {
        File file = context.getFilesDir();
        internalFilesDir_Path = file.getAbsolutePath();
        retbool = true;
      }
      catch (Exception e)
      {
        internalFilesDir_Path = "";
      }
    }
    ref_InternalFilesDir_Path.setValue(internalFilesDir_Path);
    return retbool;
  }

  /**
   * Uses the stored static context, so the result depends on set_Context having been called
   * earlier.
   */
  public static Boolean Is_Internal_Writable(Ref ref_Internal_Path)
  {
    Boolean is_Internal_Writable = Is_InternalFilesDir_Writable(_Context, ref_Internal_Path);
    return is_Internal_Writable;
  }

  /**
   * getExternalFilesDir(null) can return null when external storage is unavailable. The
   * NullPointerException from getAbsolutePath then lands in the catch, giving false and an empty
   * path.
   */
  private static Boolean Is_ExternalFilesDir_Writable(Context context, Ref ref_ExternalFilesDir_Path)
  {
    Boolean retbool = false;
    String externalFilesDir_Path = "";
    if (context != null)
    {
      try
      {
        File file = context.getExternalFilesDir(null);
        externalFilesDir_Path = file.getAbsolutePath();
        retbool = true;
      }
      catch (Exception e)
      {
        externalFilesDir_Path = "";
      }
    }
    ref_ExternalFilesDir_Path.setValue(externalFilesDir_Path);
    return retbool;
  }

  /**
   * Reports the shared external storage root only when the SDK check allows it and storage is
   * mounted. For example, on SDK 31 the flag stays false and nothing is queried, so the result is
   * false with an empty path.
   */
  private static Boolean Is_ExternalStorage_Writable(Ref ref_ExternalStorage_Path)
  {
    Boolean retbool = false;
    Boolean isAllow_Do_getExternalStorageState = false;
    int sdkVersionInt = android.os.Build.VERSION.SDK_INT;
    // Shared external storage is only used up to API level 30.
    if (sdkVersionInt == 30)
    {
      isAllow_Do_getExternalStorageState = true;
    }
    else if (sdkVersionInt <= 29)
    {
      isAllow_Do_getExternalStorageState = true;
    }

    String externalStorage_Path = "";
    if (isAllow_Do_getExternalStorageState)
    {
      try
      {
        // Only the plain mounted state counts; read-only, removed or unmounted media leave retbool
        // false and the path empty.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
          File file = Environment.getExternalStorageDirectory();
          externalStorage_Path = file.getAbsolutePath();
          retbool = true;
        }
      }
      catch (Exception e)
      {
        externalStorage_Path = "";
      }
    }
    // The ref always receives a String, even on failure, which lets the folder methods cast its
    // value to String safely.
    ref_ExternalStorage_Path.setValue(externalStorage_Path);
    return retbool;
  }

  /**
   * Every folder method goes through this dispatch. The flag is a parameter rather than a read of
   * _IsUse_New_Path, so the four-argument overloads can probe either base whatever the stored
   * setting is.
   */
  public static Boolean Is_External_Writable(boolean isUse_New_Path, Ref ref_External_Path)
  {
    Boolean retbool = false;
    if (isUse_New_Path)
    {
      retbool = Is_ExternalFilesDir_Writable(_Context, ref_External_Path);
    }
    else
    {
      retbool = Is_ExternalStorage_Writable(ref_External_Path);
    }
    return retbool;
  }

  /**
   * Convenience form: uses the stored flag and creates the folder if it is missing. It passes a
   * throwaway Ref, so whether the folder existed before is lost.
   */
  public static Boolean IsAPP_Writable_Main_Folder(Ref ref_App_Main_Folder_Path)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_Main_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), ref_App_Main_Folder_Path);
  }

  /**
   * Builds "<base>/IMEICaller". With isCreateNew false it only probes: refIsOriginalExists tells
   * whether the folder was already there, and nothing is created. Both refs are written on every
   * path, including failure.
   */
  public static Boolean IsAPP_Writable_Main_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref ref_App_Main_Folder_Path)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_Main_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        String app_Main_Folder_Name = get_App_Main_Folder_Name();
        // The cast relies on Is_External_Writable having stored a String, which it does on both
        // its branches.
        app_Main_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name;

        File newFolderObj = new File(app_Main_Folder_Path);
        // Existence is read before any mkdirs, so refIsOriginalExists describes the state before
        // this call, not after creation.
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          // retbool is set true once the path is composed; the boolean that mkdirs returns does
          // not feed into it.
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        // Only this method logs its failure; the other folder methods catch the exception silently
        // and just return false.
        ex.printStackTrace();
        Log.e("PathUtility Error", "IsAPP_Writable_Main_Folder Error" + ex.getMessage());
        retbool = false;
      }
    }
    ref_App_Main_Folder_Path.setValue(app_Main_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  public static Boolean IsAPP_Writable_LOG_Folder(Ref refFolderPath)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_LOG_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), refFolderPath);
  }

  /**
   * Same steps as the main-folder method with LOG appended. For example, base "<ext>" gives
   * "<ext>/IMEICaller/LOG". mkdirs also creates IMEICaller if it is missing.
   */
  public static Boolean IsAPP_Writable_LOG_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_LOG_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        String app_Main_Folder_Name = get_App_Main_Folder_Name();
        String app_LOG_Folder_Name = "LOG";
        app_LOG_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_LOG_Folder_Name;

        File newFolderObj = new File(app_LOG_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    // Written after the try, so callers always get a value. The path is empty when the base check
    // failed, but it can be non-empty if the exception came after the path was built.
    refFolderPath.setValue(app_LOG_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * Resolves "<base>/IMEICaller/LogFiles". Only this four-argument form exists, so callers must
   * choose the base and creation and supply both refs themselves.
   */
  public static Boolean IsAPP_Writable_OldAPP_LogFiles_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_LogFiles_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        String app_Main_Folder_Name = get_App_Main_Folder_Name();
        String app_LogFiles_Folder_Name = "LogFiles";
        app_LogFiles_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_LogFiles_Folder_Name;

        File newFolderObj = new File(app_LogFiles_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    refFolderPath.setValue(app_LogFiles_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * Creates JobData under the main folder using the stored flag; the existed-before result is
   * dropped.
   */
  public static Boolean IsAPP_Writable_JobData_Folder(Ref refFolderPath)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_JobData_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), refFolderPath);
  }

  /**
   * Resolves "<base>/IMEICaller/JobData" with the same probe-or-create rules as the LOG folder.
   */
  public static Boolean IsAPP_Writable_JobData_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_JobData_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        String app_Main_Folder_Name = get_App_Main_Folder_Name();
        String app_JobData_Folder_Name = "JobData";
        app_JobData_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_JobData_Folder_Name;

        File newFolderObj = new File(app_JobData_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    refFolderPath.setValue(app_JobData_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * Creates MsgData under the main folder using the stored flag and always creates it.
   */
  public static Boolean IsAPP_Writable_MsgData_Folder(Ref refFolderPath)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_MsgData_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), refFolderPath);
  }

  /**
   * Resolves "<base>/IMEICaller/MsgData". With isCreateNew false, a missing folder is reported
   * through refIsOriginalExists and retbool is still true.
   */
  public static Boolean IsAPP_Writable_MsgData_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_MsgData_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        String app_Main_Folder_Name = get_App_Main_Folder_Name();
        String app_MsgData_Folder_Name = "MsgData";
        app_MsgData_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_MsgData_Folder_Name;

        File newFolderObj = new File(app_MsgData_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    refFolderPath.setValue(app_MsgData_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * Creates Image under the main folder using the stored flag and always creates it.
   */
  public static Boolean IsAPP_Writable_Image_Folder(Ref refFolderPath)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_Image_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), refFolderPath);
  }

  /**
   * Resolves "<base>/IMEICaller/Image". A failed base check returns false and leaves both refs at
   * their defaults: an empty path and false.
   */
  public static Boolean IsAPP_Writable_Image_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_Image_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        String app_Main_Folder_Name = get_App_Main_Folder_Name();
        String app_Image_Folder_Name = "Image";
        app_Image_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_Image_Folder_Name;

        File newFolderObj = new File(app_Image_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    refFolderPath.setValue(app_Image_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * Creates Value under the main folder using the stored flag and always creates it.
   */
  public static Boolean IsAPP_Writable_Value_Folder(Ref refFolderPath)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_Value_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), refFolderPath);
  }

  /**
   * Resolves "<base>/IMEICaller/Value" under the same rules as the other subfolders.
   */
  public static Boolean IsAPP_Writable_Value_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_Value_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        String app_Main_Folder_Name = get_App_Main_Folder_Name();
        String app_Value_Folder_Name = "Value";
        app_Value_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_Value_Folder_Name;

        File newFolderObj = new File(app_Value_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    refFolderPath.setValue(app_Value_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * On the new path, Temp sits directly under the base rather than under the main folder. The new
   * path gives "<ext>/Temp"; the old path gives "<ext>/IMEICaller/Temp". This folder has no
   * one-argument overload.
   */
  public static Boolean IsAPP_Writable_Temp_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_Temp_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        // The branch follows the parameter, not the stored flag. A caller can therefore find the
        // old-layout Temp folder while the new layout is active, for example to look for earlier
        // files.
        if (isUse_New_Path)
        {
          String app_Temp_Folder_Name = "Temp";
          app_Temp_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Temp_Folder_Name;
        }
        else
        {
          String app_Main_Folder_Name = get_App_Main_Folder_Name();
          String app_Temp_Folder_Name = "Temp";
          app_Temp_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_Temp_Folder_Name;
        }
        File newFolderObj = new File(app_Temp_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    refFolderPath.setValue(app_Temp_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * Uses the stored flag and always creates it, so Temp is created along the way if it is missing.
   */
  public static Boolean IsAPP_Writable_Temp_Update_Folder(Ref refFolderPath)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_Temp_Update_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), refFolderPath);
  }

  /**
   * Update follows the same split as Temp. The new path gives "<ext>/Temp/Update"; the old path
   * gives "<ext>/IMEICaller/Temp/Update".
   */
  public static Boolean IsAPP_Writable_Temp_Update_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_Temp_Update_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        if (isUse_New_Path)
        {
          String app_Temp_Folder_Name = "Temp";
          String app_Update_Folder_Name = "Update";
          app_Temp_Update_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Temp_Folder_Name + "/" + app_Update_Folder_Name;
        }
        else
        {
          String app_Main_Folder_Name = get_App_Main_Folder_Name();
          String app_Temp_Folder_Name = "Temp";
          String app_Update_Folder_Name = "Update";
          app_Temp_Update_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_Temp_Folder_Name + "/" + app_Update_Folder_Name;
        }
        File newFolderObj = new File(app_Temp_Update_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }
        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    refFolderPath.setValue(app_Temp_Update_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

  /**
   * Uses the stored flag and always creates it; the existed-before result is discarded.
   */
  public static Boolean IsAPP_Writable_Temp_Upload_Folder(Ref refFolderPath)
  {
    Boolean isCreateNew = true;
    return IsAPP_Writable_Temp_Upload_Folder(_IsUse_New_Path, isCreateNew, new Ref(false), refFolderPath);
  }

  /**
   * Upload follows the same split. The new path gives "<ext>/Temp/Upload"; the old path gives
   * "<ext>/IMEICaller/Temp/Upload". mkdirs creates any missing parent folders.
   */
  public static Boolean IsAPP_Writable_Temp_Upload_Folder(boolean isUse_New_Path, boolean isCreateNew, Ref refIsOriginalExists, Ref refFolderPath)
  {
    Ref ref_External_Path = new Ref("");
    Boolean retbool = Is_External_Writable(isUse_New_Path, ref_External_Path);
    String app_Temp_Upload_Folder_Path = "";
    boolean isOriginalExists = false;
    if (retbool)
    {
      try
      {
        if (isUse_New_Path)
        {
          String app_Temp_Folder_Name = "Temp";
          String app_Upload_Folder_Name = "Upload";
          app_Temp_Upload_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Temp_Folder_Name + "/" + app_Upload_Folder_Name;
        }
        else
        {
          String app_Main_Folder_Name = get_App_Main_Folder_Name();
          String app_Temp_Folder_Name = "Temp";
          String app_Upload_Folder_Name = "Upload";
          app_Temp_Upload_Folder_Path = ((String) ref_External_Path.getValue()) + "/" + app_Main_Folder_Name + "/" + app_Temp_Folder_Name + "/" + app_Upload_Folder_Name;
        }
        File newFolderObj = new File(app_Temp_Upload_Folder_Path);
        isOriginalExists = newFolderObj.exists();
        if (isOriginalExists == false)
        {
          if (isCreateNew)
            newFolderObj.mkdirs();
        }

        retbool = true;
      }
      catch (Exception ex)
      {
        retbool = false;
      }
    }
    // Both refs are set even when retbool is false, so callers can read them without checking the
    // result first.
    refFolderPath.setValue(app_Temp_Upload_Folder_Path);
    refIsOriginalExists.setValue(isOriginalExists);
    return retbool;
  }

}
