/*
 * Drives the app from start to finish with no device. main points HTTP traffic at the StubServer
 * port through JVM proxy properties, starts that server and runs the nested Walk class under
 * JUnitCore. Walk launches the app through an AppHost, advances its clock in steps and prints each
 * activity the host has reached. A printed counter records how much of the host's reached list is
 * already out, so each printNew call prints only the activities added since the previous call.
 */
package com.velvoto.ballq;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README): starts the stand-in server, then runs the app from the manifest's
 * launcher under Robolectric and prints each screen it reaches with its visible text. Where a
 * screen waits for the user it does what a user would: pages through the guide and enters, opens
 * each item of the main screen's left and right menus in turn (back from the screens they open),
 * logs in by phone (seeded user 13800000001) and walks the menus again.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // The proxy properties send the app's plain-HTTP requests to the local StubServer port, so
        // they have to be set before any connection is opened.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StubServer.PORT));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("java.awt.headless", "true");
        StubServer.ensureStarted();
        // Walk runs as a JUnit class so that Robolectric's runner can build the Android
        // environment; main itself has no Android runtime.
        Result result = new JUnitCore().run(Walk.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // The exit status is 0 only when every test in Walk passed, and each failure's trace has
        // been printed before this line.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Walk {
        private final AppHost host = new AppHost();
        /**
         * Index into host.reached() of the next activity to print; it only ever grows.
         */
        private int printed;

        @Test
        public void run() {
            host.launch();
            // Polls in one-second steps, at most 30 times, until MainActivity is on top. On the
            // guide screen it jumps to the pager's last page and taps tvEnter, then keeps polling.
            for (int i = 0; i < 30 && !isTop("MainActivity"); i++) {
                host.advance(Duration.ofSeconds(1));
                printNew();
                if (isTop("GuideActivity")) {
                    ViewPager pager = (ViewPager) find("viewPager");
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    find("tvEnter").performClick();
                }
            }
            // Three more seconds let the main screen finish loading before its text is printed and
            // the assertion is made.
            host.advance(Duration.ofSeconds(3));
            printNew();
            if (!isTop("MainActivity")) {
                throw new AssertionError("the main screen was not reached");
            }
            // main is kept so the later loops can tell, by identity, when the other screens have
            // been backed out of.
            Activity main = host.current();
            walkMenus(main);
            // log in as a user would (header name, phone login), then walk the menus again
            find("tvUserNickName").performClick();
            host.advance(Duration.ofSeconds(1));
            printNew();
            // If tapping the header name opens anything other than LoginOrRegisterActivity, the
            // login and the second menu walk are skipped.
            if (isTop("LoginOrRegisterActivity")) {
                find("layout_login_phone").performClick();
                host.advance(Duration.ofSeconds(1));
                printNew();
                ((EditText) find("etPhoneNum")).setText("13800000001");
                ((EditText) find("etPassword")).setText("123456");
                find("tvCommit").performClick();
                // Waits up to ten seconds for the login screens to close and this same main
                // instance to be on top again.
                for (int i = 0; i < 10 && host.current() != main; i++) {
                    host.advance(Duration.ofSeconds(1));
                }
                host.advance(Duration.ofSeconds(2));
                printNew();
                print("MainActivity, logged in", main);
                walkMenus(main);
            }
        }

        private void walkMenus(Activity main) {
            // Each pair names a menu's item container and the top button that opens it; the left
            // menu is walked first, then the right.
            for (String[] menu : new String[][]{{"vgItemParentLeft", "ivTopLeft"}, {"vgItemsParentRight", "ivTopRight"}}) {
                ViewGroup items = (ViewGroup) find(menu[0]);
                for (int i = 0; i < items.getChildCount(); i++) {
                    // The menu may have closed after the previous item, so it is reopened before
                    // each tap.
                    if (!items.isShown()) {
                        find(menu[1]).performClick();
                        host.advance(Duration.ofMillis(500));
                    }
                    View item = items.getChildAt(i);
                    // The label is read before the click, since the item may open another screen;
                    // textView1 is resolved by name inside each item.
                    String label = ((TextView) item.findViewById(main.getResources().getIdentifier("textView1", "id", main.getPackageName()))).getText().toString();
                    item.performClick();
                    host.advance(Duration.ofSeconds(3));
                    host.settle(main.getWindow().getDecorView());
                    // When an item only switches the main screen's content, that content is
                    // printed under the item's label, while new activities are printed by
                    // printNew.
                    if (host.current() == main) {
                        print("MainActivity, menu item " + label, main);
                    }
                    printNew();
                    // Backs out at most five times, one second apart, so an item that opens a
                    // chain of screens still returns to main before the next item.
                    for (int back = 0; back < 5 && host.current() != main; back++) {
                        host.back();
                        host.advance(Duration.ofSeconds(1));
                    }
                }
            }
        }

        private boolean isTop(String simpleName) {
            // Compares simple class names only, and a null current activity is never reported as
            // on top.
            return host.current() != null && host.current().getClass().getSimpleName().equals(simpleName);
        }

        private View find(String idName) {
            Activity a = host.current();
            // Resolves the id by name at run time in whichever activity is on top now.
            return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        }

        private void printNew() {
            List<Activity> reached = host.reached();
            for (; printed < reached.size(); printed++) {
                Activity a = reached.get(printed);
                // Half a second per activity before printing lets text that arrives after the
                // start fill in.
                host.advance(Duration.ofMillis(500));
                print(a.getClass().getSimpleName(), a);
            }
        }

        private static void print(String title, Activity a) {
            List<String> text = AppHost.visibleText(a.getWindow().getDecorView());
            System.out.println("== " + title);
            // The visible strings are joined with " | " on one indented line, and a screen with
            // none is marked as pictures only.
            System.out.println("   " + (text.isEmpty() ? "(no text; pictures only)" : String.join(" | ", text)));
        }
    }
}
