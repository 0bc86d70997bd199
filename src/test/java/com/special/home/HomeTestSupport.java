/*
 * Shared setup for the home tests. homePastRoute builds HomeActivity, lets create throw at its
 * route, then does by reflection what the rest of onCreate would have done, and returns the partly
 * created activity. get, set and call reach private fields and methods by name, and the field
 * lookup also walks superclasses. A renamed private member therefore breaks the tests with
 * NoSuchFieldException or NoSuchMethodException.
 */
package com.special.home;

import android.app.WallpaperManager;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.exception.HandlerException;
import com.special.common.prompt.PromptManager;
import com.special.common.wallpaper.WallpaperOpener;
import com.special.home.tabviewpager.TabViewPagerAdapter;
import com.special.home.tabviewpager.TabViewPagerHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.fail;

/** The home as its onCreate leaves it past the main tab's hidden route, and reflection on the home's private members. */
public class HomeTestSupport {
    /** Robolectric's own WallpaperManager shadow needs a newer SDK's class; the framework's code runs instead. */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaperManager {
    }

    /** The home past its route, with the pages that the hidden routes would give and the rest of onCreate's lines. */
    public static HomeActivity homePastRoute(Fragment... pages) throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        try {
            // Only create is called, so the activity is never started or resumed.
            controller.create();
            fail("onCreate went past the main tab's route");
        } catch (HandlerException expected) {
            // the main tab's hidden route
        }
        HomeActivity home = controller.get();
        // The pager adapter already exists when the route throws, so pages are added to that
        // adapter rather than to a new one.
        TabViewPagerAdapter adapter = get(home, "pagerAdapter");
        for (Fragment page : pages) {
            adapter.addFragment(page);
        }
        ((TabViewPagerHelper) get(home, "tabViewPagerHelper")).setAdapter(adapter);
        // The remaining setup onCreate would have run after the route: the home receiver, the
        // wallpaper opener and the prompt helper.
        call(home, "registerHomeReceiver");
        set(home, "wallpaperHelper", new WallpaperOpener());
        set(home, "promptHelper", PromptManager.getInstance());
        return home;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object target, String name) throws Exception {
        // The cast is unchecked, so the caller's expected type decides T, and a wrong type fails
        // with ClassCastException at the caller.
        return (T) field(target.getClass(), name).get(target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        // A Class target means a static field, so null is passed as the instance to Field.set; any
        // other target is used as the instance itself.
        field(target instanceof Class ? (Class<?>) target : target.getClass(), name)
                .set(target instanceof Class ? null : target, value);
    }

    public static Object call(Object target, String name, Object... args) throws Exception {
        // Matches on name and argument count only, over methods declared in the target's own class
        // and not inherited ones. Among overloads with equal counts, the first one found wins.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // The cause is unwrapped so tests can catch HandlerException directly; a cause
                    // that is not an Exception stays wrapped.
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // Walks up from type so fields declared in a superclass are found too; the match nearest
        // the subclass wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
