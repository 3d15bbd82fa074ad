/*
 * Drives watermark editing across MainActivity, EditWatermarkActivity, EditContentActivity and
 * LocationShowActivity, checking the views and the values kept in StickerBeanStore. setUp grants
 * the permissions and adds two cameras before any screen is built. shown advances the main looper
 * 200 ms and returns the first fragment of the wanted type, or fails naming that type. The tests
 * go from screen to screen by taking the intent the last activity started and building that
 * activity with it, since Robolectric records the start without opening the next screen.
 */
package com.vallelia.dd.wmcamera.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.shffwljskoz.xinkongapp.R;
import com.vallelia.dd.wmcamera.Device;
import com.vallelia.dd.wmcamera.MainActivity;
import com.vallelia.dd.wmcamera.SharedData;
import com.vallelia.dd.wmcamera.bean.EditWmBean;
import com.vallelia.dd.wmcamera.databinding.DialogInputBinding;
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO;
import com.vallelia.dd.wmcamera.ui.dialog.DateTimeDialog;
import com.vallelia.dd.wmcamera.ui.dialog.InputDialog;
import com.vallelia.dd.wmcamera.ui.dialog.LocationDialog;
import com.vallelia.dd.wmcamera.ui.fragment.TakePhotoFragment;
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import store.StickerBeanStore;

/** Editing a watermark: its text rows in the editor, its time and its place. */
@RunWith(RobolectricTestRunner.class)
public class EditWatermarkTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity's camera fragment is built in the first test, so permissions and cameras
        // must exist first.
        Device.grantAll(app);
        Device.addCameras(app);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // The 200 ms let pending fragment transactions commit, so a dialog just requested is in
        // the fragment list.
        Device.idleFor(Duration.ofMillis(200));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void editedTextShowsInThePreviewAndStaysWithTheWatermark() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakePhotoFragment camera = (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        Device.idleFor(Duration.ofMillis(200));
        // A place with only the AOI name set; the editor's address row is expected to show that
        // name.
        LocationBO place = new LocationBO();
        place.setAoiname("Test Plaza");
        camera.appViewModel.getLocation().setValue(place);
        Device.idleFor(Duration.ofMillis(200));

        camera.binding.ivEdit.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditWatermarkActivity.class.getName(), edit.getComponent().getClassName());
        // Built with the started intent so the editor gets whatever extras MainActivity put in it.
        EditWatermarkActivity editor = Robolectric.buildActivity(EditWatermarkActivity.class, edit).setup().get();
        Device.idleFor(Duration.ofMillis(200));
        assertEquals("Test Plaza", editor.binding.itemEditAddress.tvContent.getText().toString());

        editor.binding.itemEditTitle.getRoot().performClick();
        InputDialog input = shown(editor, InputDialog.class);
        DialogInputBinding dialog = (DialogInputBinding) input.binding;
        // An empty title is refused: a toast appears and the dialog stays added, so the second
        // entry below can still be saved.
        dialog.editText.setText("");
        dialog.tvSave.performClick();
        assertNotNull("an empty entry is refused", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isAdded());
        dialog.editText.setText("Site check");
        dialog.tvSave.performClick();
        Device.idleFor(Duration.ofMillis(200));
        assertEquals("Site check", editor.binding.itemEditTitle.tvContent.getText().toString());
        // The preview sticker is the container's first child and must show the new title at once.
        CustomSticker0 preview = (CustomSticker0) editor.binding.container.getChildAt(0);
        assertEquals("Site check", preview.binding.tvTitle.getText().toString());

        editor.binding.tvSave.performClick();
        assertTrue(editor.isFinishing());
        // The saved bean is looked up by the sticker's class name, the key the store keeps it
        // under.
        EditWmBean stored = StickerBeanStore.INSTANCE.getStickerBean(CustomSticker0.class.getName());
        assertEquals("Site check", stored.getTitle());

        // A new main screen, given the place again, must show the saved title, so the edit
        // outlives the editor.
        MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakePhotoFragment shown = (TakePhotoFragment) back.getSupportFragmentManager().findFragmentById(R.id.container);
        Device.idleFor(Duration.ofMillis(200));
        shown.appViewModel.getLocation().setValue(place);
        Device.idleFor(Duration.ofMillis(200));
        assertEquals("Site check", ((CustomSticker0) shown.getStickerView()).binding.tvTitle.getText().toString());
    }

    @Test
    public void timeAndPlaceAreChosenForTheWatermarks() {
        EditContentActivity content = Robolectric.buildActivity(EditContentActivity.class).setup().get();
        content.binding.itemTime.getRoot().performClick();
        DateTimeDialog time = shown(content, DateTimeDialog.class);
        com.vallelia.dd.wmcamera.databinding.DialogDateTimePickerBinding picker =
                (com.vallelia.dd.wmcamera.databinding.DialogDateTimePickerBinding) time.binding;
        // The wheels sit in the picker's first child; bind gives typed access to them.
        com.vallelia.dd.wmcamera.databinding.ViewDateTimePickerBinding wheels =
                com.vallelia.dd.wmcamera.databinding.ViewDateTimePickerBinding.bind(picker.dateTimePicker.getChildAt(0));
        wheels.npDatetimeYear.setValue(2024);
        // Wheel value 3 is expected to read as MARCH, which Calendar numbers 2, so the wheel
        // counts months from 1 and Calendar from 0.
        wheels.npDatetimeMonth.setValue(3);
        wheels.npDatetimeDay.setValue(15);
        wheels.npDatetimeHour.setValue(9);
        wheels.npDatetimeMinute.setValue(30);
        wheels.npDatetimeSecond.setValue(0);
        picker.tvConfirm.performClick();
        Calendar chosen = Calendar.getInstance();
        // Only year, month and hour are checked of the stored time.
        chosen.setTimeInMillis(StickerBeanStore.INSTANCE.getSetTime());
        assertEquals(2024, chosen.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, chosen.get(Calendar.MONTH));
        assertEquals(9, chosen.get(Calendar.HOUR_OF_DAY));
        assertTrue(content.binding.itemTime.tvContent.getText().toString().contains("2024"));

        LocationBO place = new LocationBO();
        place.setProvince("Guangdong");
        place.setCity("Shenzhen");
        place.setDistrict("Nanshan");
        place.setStreet("Keyuan Rd");
        place.setAoiname("Tech Park");
        // The location dialog reads the place from SharedData.location, so it must be set before
        // the tap.
        SharedData.location = place;
        content.binding.itemLocation.getRoot().performClick();
        LocationDialog places = shown(content, LocationDialog.class);
        com.vallelia.dd.wmcamera.databinding.DialogLocationBinding dialog =
                (com.vallelia.dd.wmcamera.databinding.DialogLocationBinding) places.binding;
        dialog.tvAddress.performClick();
        Intent levels = shadowOf(content).getNextStartedActivity();
        LocationShowActivity show = Robolectric.buildActivity(LocationShowActivity.class, levels).setup().get();
        // A RecyclerView makes view holders only once measured and laid out; 720 by 4000 gives
        // room for the rows, otherwise findViewHolderForAdapterPosition would return null.
        show.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        show.binding.recyclerView.layout(0, 0, 720, 4000);
        // Position 1 is expected to be the city level, so the stored level reads "Shenzhen".
        show.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        show.binding.tvComplete.performClick();
        assertEquals("Shenzhen", StickerBeanStore.INSTANCE.getShowLocationLevel());
        assertTrue(show.isFinishing());

        // Completing the dialog is expected to store the AOI name as the address and show it in
        // the location row.
        dialog.tvComplete.performClick();
        assertEquals("Tech Park", StickerBeanStore.INSTANCE.getAddress());
        assertEquals("Tech Park", content.binding.itemLocation.tvContent.getText().toString());
    }
}
