/*
 * Checks under Robolectric that the manifest loaded into the runtime app gives the expected
 * package name, label, icon and theme, and that each C2D_MESSAGE constant from five generated
 * Manifest classes names a permission this app both declares at signature level and requests. Both
 * tests only read from the Application and PackageManager that Robolectric builds, so they share
 * no state and can run in any order.
 */
package com.evteren.hammer.robot.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManifestTest {

    @Test
    public void appStartsFromItsManifestWithLabelIconAndTheme() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        Resources res = app.getResources();
        assertEquals("com.evteren.hammer.robot.transformer", app.getPackageName());
        // Comparing entry names rather than raw ids keeps the check independent of the numeric id
        // the build assigns.
        assertEquals("app_name", res.getResourceEntryName(info.labelRes));
        // loadLabel prefers a literal nonLocalizedLabel over labelRes, so equality with getString
        // shows the label really comes from that resource.
        assertEquals(res.getString(info.labelRes), info.loadLabel(app.getPackageManager()).toString());
        // Joining type and entry as "type/name" lets one assertion check both the resource kind
        // and its name.
        assertEquals("drawable/app_icon", res.getResourceTypeName(info.icon) + "/" + res.getResourceEntryName(info.icon));
        assertEquals("style/AppTheme", res.getResourceTypeName(info.theme) + "/" + res.getResourceEntryName(info.theme));
    }

    @Test
    public void everyManifestClassNamesThePermissionTheAppDeclaresAndRequests() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String app = "com.evteren.hammer.robot.transformer";
        // GET_PERMISSIONS is needed to fill requestedPermissions; without it that array is null
        // and the contains check below would throw.
        PackageInfo pkg = pm.getPackageInfo(app, PackageManager.GET_PERMISSIONS);
        for (String permission : new String[] {
                com.adcolony.unityplugin.Manifest.permission.C2D_MESSAGE,
                com.draviza.cache.loaderlibrary.Manifest.permission.C2D_MESSAGE,
                com.draviza.consoliadsplugin.Manifest.permission.C2D_MESSAGE,
                com.evteren.hammer.robot.transformer.Manifest.permission.C2D_MESSAGE,
                com.evteren.hammer.robot.transformer.resources.Manifest.permission.C2D_MESSAGE}) {
            // getPermissionInfo throws NameNotFoundException when no installed package declares
            // the permission, which fails the test.
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            assertEquals(app, info.packageName);
            // getProtection masks off the protection flags, so only the base level is compared.
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
            // The permission string is the failure message, naming which constant was not
            // requested.
            assertTrue(permission, Arrays.asList(pkg.requestedPermissions).contains(permission));
        }
    }
}
