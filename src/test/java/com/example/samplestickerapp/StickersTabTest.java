/*
 * Drives MainActivity's first tab and the tabs beside it, checking the intents that buttons and
 * tabs send rather than following them into other apps. Each started intent is read back through
 * shadowOf(...).getNextStartedActivity and, where the test goes further, used to build the next
 * activity by hand. One such path runs from a category button to the pack list and then to the
 * details screen. The update popup in MenuFragment2 is tested twice: through its real background
 * check, and by invoking VersionChecker's onPostExecute through reflection with a failed or
 * matching version.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickersTabTest {

    /**
     * Builds a fresh MainActivity; setup runs it through create, start and resume and makes its
     * window visible.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void categoryButtonOpensItsBundledPackWhoseDetailsAndAddButtonWork() throws Exception {
        MainActivity main = main();
        // The category button only starts EntryActivity with the pack identifier in the
        // identificador extra. The test then builds that screen from the intent itself.
        main.findViewById(R.id.btndesamordistancia).performClick();
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("11", entry.getStringExtra("identificador"));

        EntryActivity packs = Robolectric.buildActivity(EntryActivity.class, entry).setup().get();
        RecyclerView list = packs.findViewById(R.id.sticker_pack_list);
        // The pack list's adapter appears only after loading finishes, so the test polls for it
        // before counting the single row.
        Screens.until("the bundled pack", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // firstRow lays the list out at 1080x1920 so row 0 has a view. Its three images match pack
        // 11's three stickers.
        View row = Screens.firstRow(list);
        assertEquals("Desamor a distancia", ((TextView) row.findViewById(R.id.sticker_pack_title)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) row.findViewById(R.id.sticker_packs_list_item_image_list)).getChildCount());

        // The add button sends the enable-pack action with two extras: the pack id and the content
        // provider's authority.
        row.findViewById(R.id.add_button_on_list).performClick();
        Intent add = shadowOf(packs).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("11", add.getStringExtra("sticker_pack_id"));
        assertEquals("com.edensoftt.stickersamor.stickercontentprovider", add.getStringExtra("sticker_pack_authority"));

        // Tapping the row itself, rather than its add button, opens the details screen.
        row.performClick();
        Intent details = shadowOf(packs).getNextStartedActivity();
        // Not made visible: Robolectric's ImageDecoder cannot decode the grid's content URIs.
        StickerPackDetailsActivity detail = Robolectric.buildActivity(StickerPackDetailsActivity.class, details).create().start().resume().get();
        RecyclerView stickers = detail.findViewById(R.id.sticker_list);
        assertEquals(3, stickers.getAdapter().getItemCount());
        assertEquals("Desamor a distancia", ((TextView) detail.findViewById(R.id.pack_name)).getText().toString());
        detail.findViewById(R.id.add_to_whatsapp_button).performClick();
        assertEquals("11", shadowOf(detail).getNextStartedActivity().getStringExtra("sticker_pack_id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tabsOpenDescargablesComunidadAndMisStickers() {
        MainActivity main = main();
        View pager = main.findViewById(R.id.viewPager);
        assertTrue("the pager has room at a phone's size", pager.getHeight() > 0);
        View firstCategory = main.findViewById(R.id.btnbuenosdias);
        Rect shown = new Rect();
        assertTrue("the first category button is on the screen", firstCategory.getGlobalVisibleRect(shown));
        // Equal heights mean the visible part of the button is not clipped at the bottom.
        assertEquals(firstCategory.getHeight(), shown.height());

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tabs 1 to 3 start activities rather than show pages, so each selection is checked
        // through the next started intent.
        tabs.getTabAt(1).select();
        assertEquals(MainActivity_internet_descargables.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tabs.getTabAt(2).select();
        assertEquals(MainActivity_internet.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tabs.getTabAt(3).select();
        assertEquals(StickerPackListActivityManual.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling lets pending fragment transactions commit before the fragment list is read; the
        // last fragment is then the one for the fourth tab.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment misStickers = main.getSupportFragmentManager().getFragments().get(main.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(misStickers instanceof MenuFragment);
        assertEquals(View.VISIBLE, misStickers.getView().findViewById(R.id.login_progress).getVisibility());
    }

    @Test
    public void otherAppSocialAndShareButtonsSendTheirIntents() {
        MainActivity main = main();
        // The other-app button aims a market URI at the store app's package, so the intent carries
        // both.
        main.findViewById(R.id.btnstickersmexicanos).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.samplemaker.mexicanos"), store.getData());
        assertEquals("com.android.vending", store.getPackage());

        main.findViewById(R.id.btninstagram).performClick();
        assertEquals(Uri.parse("https://www.instagram.com/samplemaker/"), shadowOf(main).getNextStartedActivity().getData());

        main.findViewById(R.id.btnfacebook).performClick();
        assertEquals(Uri.parse("https://www.facebook.com/SampleMaker/"), shadowOf(main).getNextStartedActivity().getData());

        main.findViewById(R.id.btncomparte).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Stickers de Amor"));

        // With checkActivities on, starting an activity that nothing resolves throws, which sends
        // the share button into its toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.btncomparte).performClick();
        assertEquals("without WhatsApp the share says so", "WhatsApp no está instalado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatePopupFromTheStorePageSendsTheStoreIntentButNotOnAClosedScreen() throws Exception {
        // Paused AsyncTasks are collected here instead of being run, so the test decides when each
        // version check runs and when its result reaches the main looper.
        List<Runnable> checks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(checks::add);
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        MenuFragment2 closed = (MenuFragment2) gone.get().getSupportFragmentManager().getFragments().get(0);
        // The version checks end while the screen is up, and it closes before their answers arrive.
        for (Runnable check : checks) {
            // Each check's background step runs to completion on its own thread. Its post-execute
            // step stays queued on the paused main looper until the idle below, by which time the
            // screen is already destroyed.
            Thread thread = new Thread(check);
            thread.start();
            thread.join();
        }
        gone.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The destroyed screen's fragment must keep its dialog hidden even though its answer
        // arrived.
        assertFalse(closed.updateDialog.isShowing());
        // Restores the default executor so the second MainActivity's check runs on background
        // threads.
        ShadowPausedAsyncTask.overrideExecutor(null);

        MainActivity main = main();
        MenuFragment2 menu = (MenuFragment2) main.getSupportFragmentManager().getFragments().get(0);
        // The live screen's check runs off the main thread, so the test polls until its result
        // shows the popup.
        Screens.until("the update popup", () -> menu.updateDialog.isShowing());
        menu.updateDialog.findViewById(R.id.btnactualizar).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.samplemaker.stickersvirus"), store.getData());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void updatePopupStaysHiddenWhenTheFetchFailsOrNamesTheInstalledVersion() throws Exception {
        // A bare fragment with its own Dialog is enough to call VersionChecker's result step
        // directly.
        MenuFragment2 menu = new MenuFragment2();
        menu.updateDialog = new Dialog(RuntimeEnvironment.getApplication());
        // VersionChecker is an inner class reached by its binary name, and its constructor takes
        // the enclosing MenuFragment2. setAccessible opens the constructor, the method and the
        // field for the calls below.
        Class<?> checkerClass = Class.forName(MenuFragment2.class.getName() + "$VersionChecker");
        Constructor<?> constructor = checkerClass.getDeclaredConstructor(MenuFragment2.class);
        constructor.setAccessible(true);
        Method decide = checkerClass.getDeclaredMethod("onPostExecute", String.class);
        decide.setAccessible(true);
        Field installed = checkerClass.getDeclaredField("installedVersion");
        installed.setAccessible(true);

        // A null answer models a failed fetch, and the popup must stay hidden.
        decide.invoke(constructor.newInstance(menu), (Object) null);
        assertFalse(menu.updateDialog.isShowing());

        AsyncTask<?, ?, ?> same = (AsyncTask<?, ?, ?>) constructor.newInstance(menu);
        // installedVersion is set to match the fetched value of 1.0, so no newer version is
        // reported and the popup stays hidden.
        installed.set(same, "1.0");
        decide.invoke(same, "1.0");
        assertFalse(menu.updateDialog.isShowing());
    }
}
