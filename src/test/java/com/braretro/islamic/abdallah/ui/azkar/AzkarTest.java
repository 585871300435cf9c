/*
 * Checks the azkar screens: the category list and the texts it opens, categories holding a single
 * text, the row adapter's count label, and the morning and evening counters that finish at a
 * zekr's target. Rows are read from each RecyclerView after forcing a layout. Expected texts and
 * counts come straight from the resource arrays, so the tests follow any change to them.
 */
package com.braretro.islamic.abdallah.ui.azkar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.TxtZkar;
import com.braretro.islamic.abdallah.ui.NightAzkar_;
import com.braretro.islamic.abdallah.ui.azkar.allAzkar.AzkarActivity;
import com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar.RVShowAzkarAdapter;
import com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar.ShowAzkarActivity;
import com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar.VariousAzkarActivity;
import com.braretro.islamic.abdallah.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AzkarTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Measures the list at exactly 480 by 20000 and lays it out, so the layout manager binds the
     * rows needed. findViewByPosition returns null for a row that was not laid out.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListOpensTheCategoryTexts() {
        Activity various = Robolectric.buildActivity(VariousAzkarActivity.class).setup().get();
        String category = res.getStringArray(R.array.all_azkar)[0];
        View first = row(various, R.id.mVariousAzakarRV, 0);
        assertEquals(category, text(first, R.id.zekrTV));
        first.performClick();
        Intent next = shadowOf(various).getNextStartedActivity();
        assertEquals(ShowAzkarActivity.class.getName(), next.getComponent().getClassName());
        // The category title is passed on as the azkarType extra.
        assertEquals(category, next.getStringExtra("azkarType"));

        // Building ShowAzkarActivity from the captured intent replays the navigation.
        Activity show = Robolectric.buildActivity(ShowAzkarActivity.class, next).setup().get();
        assertEquals(category, ((TextView) show.findViewById(R.id.txtActivityTitle)).getText().toString());
        // The first category must list the wake_up array, one row for each entry, with the count
        // label hidden on the first one.
        String[] texts = res.getStringArray(R.array.wake_up);
        assertEquals(texts.length, ((RecyclerView) show.findViewById(R.id.recViewDiffAzkar)).getAdapter().getItemCount());
        View zekr = row(show, R.id.recViewDiffAzkar, 0);
        assertEquals(texts[0], text(zekr, R.id.txtContentZker));
        assertEquals(View.GONE, zekr.findViewById(R.id.txtNumEfta).getVisibility());
    }

    @Test
    public void singleTextCategoriesShowTheirOwnTextAndReusedRowsTheirCount() {
        // Each of these titles maps to one string resource, not an array, and its text must show
        // in the first row.
        String[] titles = {"دعاء ختام المجلس", "دعاء نزول المطر"};
        int[] texts = {R.string.setting_azkar, R.string.rain_azkar};
        for (int i = 0; i < 2; i++) {
            Activity show = Robolectric.buildActivity(ShowAzkarActivity.class, new Intent().putExtra("azkarType", titles[i])).setup().get();
            assertEquals(res.getString(texts[i]), text(row(show, R.id.recViewDiffAzkar, 0), R.id.txtContentZker));
        }
        // a row hidden for a zekr said once shows the count again when reused for a repeated one
        List<TxtZkar> azkar = new ArrayList<>();
        // A count of "0" hides the count label; "3" must show it again.
        for (String count : new String[]{"0", "3"}) {
            TxtZkar zekr = new TxtZkar();
            zekr.setCount(count);
            azkar.add(zekr);
        }
        RecyclerView.Adapter adapter = new RVShowAzkarAdapter(RuntimeEnvironment.getApplication(), azkar);
        // A plain FrameLayout serves as parent for inflation, with view type 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding the same holder to both items in turn acts like a recycled row.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtNumEfta).getVisibility());
    }

    @Test
    public void morningAzkarCountTapsAndMarkDoneAtTheCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AzkarActivity.class)
                .putExtra(Constants.azkarType, Constants.amAzkarKey);
        Activity azkar = Robolectric.buildActivity(AzkarActivity.class, intent).setup().get();
        assertEquals(res.getString(R.string.am_azkar), ((TextView) azkar.findViewById(R.id.txtActivityTitle)).getText().toString());
        // Pins the precondition that the third morning zekr has a count of 3, so three taps
        // complete it.
        assertEquals("3", res.getStringArray(R.array.sunrise_azkar_num)[2]);
        View zekr = row(azkar, R.id.mAzkarRV, 2);
        assertEquals(res.getStringArray(R.array.sunrise_azkar)[2], text(zekr, R.id.txtContentZker));
        // The label shows the count followed by a fixed suffix.
        assertEquals("3 مرة", text(zekr, R.id.txtNumEfta));
        zekr.performClick();
        zekr.performClick();
        // After two taps the counter reads 2 and the done icon stays hidden.
        assertEquals("2", text(zekr, R.id.txtNum));
        assertEquals(View.GONE, zekr.findViewById(R.id.doneZekrIV).getVisibility());
        zekr.performClick();
        // The third tap reaches the count: the done icon appears and the counter is hidden.
        assertEquals(View.VISIBLE, zekr.findViewById(R.id.doneZekrIV).getVisibility());
        assertEquals(View.GONE, zekr.findViewById(R.id.txtNum).getVisibility());
    }

    @Test
    public void eveningAzkarCountTapsAndToastAtTheCount() {
        Activity night = Robolectric.buildActivity(NightAzkar_.class).setup().get();
        String[] counts = res.getStringArray(R.array.night_azkar_num);
        View zekr = row(night, R.id.recViewNightAzkar, 0);
        assertEquals(res.getStringArray(R.array.night_azkar)[0], text(zekr, R.id.txtContentZker));
        // The target comes from night_azkar_num, so the loop follows the resource value.
        int target = Integer.parseInt(counts[0]);
        // Taps one short of the target, which must not raise any toast yet.
        for (int i = 1; i < target; i++) zekr.findViewById(R.id.txtCountBtn).performClick();
        assertEquals(null, ShadowToast.getLatestToast());
        zekr.findViewById(R.id.txtCountBtn).performClick();
        // The last tap makes the counter equal the target and shows the completion toast.
        assertEquals(String.valueOf(target), text(zekr, R.id.txtNum));
        assertEquals("انهيت الذكر", ShadowToast.getTextOfLatestToast());
    }
}
