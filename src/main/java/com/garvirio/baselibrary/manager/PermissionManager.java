/*
 * Wraps RxPermissions to request runtime permissions as one combined result, and to check whether
 * a set of permissions is already held.
 */
package com.garvirio.baselibrary.manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.garvirio.baselibrary.callback.CallBackObj;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.b.d.f_2;

public class PermissionManager
{
   public static void request(AppCompatActivity activity,
                              CallBackObj callBackObj,
                              String... perms)
   {
      new RxPermissions(activity)
              .requestEachCombined(perms)
              .a((f_2<Permission>) permission -> {
                 if (callBackObj != null)
                 {
                    callBackObj.onBack(permission.granted);
                 }
              });
   }

   public static boolean isGranted(AppCompatActivity activity, String... perms)
   {
      // Starts false, so an empty perms list returns false. The loop stops at the first permission
      // not held: granted, denied, granted returns false after the second check.
      boolean isOk = false;

      RxPermissions permission = new RxPermissions(activity);
      for (String per : perms)
      {
         isOk = permission.isGranted(per);
         if (!isOk)
         {
            break;
         }
      }

      return isOk;
   }

   public static boolean isGranted(FragmentActivity activity, String... perms)
   {
      // Runs the same check as the AppCompatActivity overload, for a FragmentActivity.
      boolean isOk = false;

      RxPermissions permission = new RxPermissions(activity);
      for (String per : perms)
      {
         isOk = permission.isGranted(per);
         if (!isOk)
         {
            break;
         }
      }

      return isOk;
   }
}
