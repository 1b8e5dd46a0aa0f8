/*
 * Robolectric tests for the launch entry and for the generated resource table. One test opens
 * MainActivity through the package's launch intent and checks its theme and window background
 * before and after create, which shows the splash theme giving way to AppTheme. The other uses
 * reflection to walk every nested class of R and checks each id's type and entry name. It also
 * loads each resource in the way its kind needs. Both tests use resolve to read the resource an
 * attribute points to in a theme.
 */
package com.daldanix.easyread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private static int resolve(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    // Passing true follows references to the final resource, so the id is the color itself. If the
    // attribute is missing, resourceId keeps its default of 0.
    theme.resolveAttribute(attr, value, true);
    return value.resourceId;
  }

  @Test
  public void launcherOpensOnSplashThenAppTheme() {
    String name = RuntimeEnvironment.getApplication().getPackageName();
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
    MainActivity activity = controller.get();
    assertEquals(R.style.Theme_App_SplashScreen, activity.getThemeResId());
    int background = android.R.attr.windowBackground;
    assertEquals(R.color.splashscreen_background, resolve(activity.getTheme(), background));
    // create runs onCreate, which applies AppTheme.
    controller.create();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    assertNotEquals(R.color.splashscreen_background, resolve(activity.getTheme(), background));
    assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
  }

  @Test
  public void everyIdResolvesToItsKindAndName() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    for (Class<?> kind : R.class.getDeclaredClasses()) {
      String type = kind.getSimpleName();
      for (Field field : kind.getFields()) {
        int id = field.getInt(null);
        assertEquals(type, res.getResourceTypeName(id));
        String name = field.getName();
        // Style fields turn dots into underscores, so Theme_App_SplashScreen must map back to the
        // entry Theme.App.SplashScreen.
        assertEquals(type.equals("style") ? name.replace('_', '.') : name, res.getResourceEntryName(id));
        switch (type) {
          case "string": assertNotNull(res.getString(id)); break;
          case "integer": res.getInteger(id); break;
          case "color": res.getColor(id, null); break;
          case "raw": res.openRawResource(id).close(); break;
          case "style":
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(id, true);
            // Every style must resolve colorPrimary to the app's colorPrimary color.
            assertEquals(R.color.colorPrimary, resolve(theme, android.R.attr.colorPrimary));
            break;
          default: assertNotNull(res.getDrawable(id, null));
        }
      }
    }
  }
}
