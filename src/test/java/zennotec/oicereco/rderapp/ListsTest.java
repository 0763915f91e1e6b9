package zennotec.oicereco.rderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zennotec.oicereco.rderapp.otheracts.AlertActivity;
import zennotec.oicereco.rderapp.otheracts.CardsActivity;
import zennotec.oicereco.rderapp.otheracts.GroupActivity;
import zennotec.oicereco.rderapp.otheracts.ManyActivity;
import zennotec.oicereco.rderapp.otheracts.PayActivity;
import zennotec.oicereco.rderapp.views.AppPrefs;

public class ListsTest extends AppTest {

    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        flush();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Binds row i of the screen's RecyclerView through its adapter. */
    private static View row(Activity activity, int recycler, int i) {
        RecyclerView list = activity.findViewById(recycler);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void teamListsMembersSignedUpWithTheReferralCode() throws Exception {
        AppPrefs prefs = signedIn("Fay");
        newUser("Gus", prefs.getRefCode());
        GroupActivity team = open(GroupActivity.class);
        assertEquals(1, ((RecyclerView) team.findViewById(R.id.group_recycler)).getAdapter().getItemCount());
        assertEquals("Gus", text(row(team, R.id.group_recycler, 0), R.id.txt_team_name));

        signedIn("Hal");
        assertEquals(View.VISIBLE, open(GroupActivity.class).findViewById(R.id.noGrp).getVisibility());
    }

    @Test
    public void alertsShowServerNotifications() throws Exception {
        signedIn("Ida");
        AlertActivity alerts = open(AlertActivity.class);
        assertEquals(2, ((RecyclerView) alerts.findViewById(R.id.message_recycler)).getAdapter().getItemCount());
        View first = row(alerts, R.id.message_recycler, 0);
        assertEquals("Welcome", text(first, R.id.txt_news));
        assertEquals("Complete tasks every day to earn rewards.", text(first, R.id.txt_news_date));
    }

    private void pay(PayActivity wallet, String amount) {
        ((EditText) wallet.findViewById(R.id.edt_pay)).setText(amount);
        wallet.findViewById(R.id.btn_submit).performClick();
        flush();
    }

    @Test
    public void walletPaysOutWithinBalanceAndHistoryShowsIt() throws Exception {
        AppPrefs prefs = signedIn("Jon");
        assertEquals(View.VISIBLE, open(CardsActivity.class).findViewById(R.id.txt_historydata).getVisibility());
        server.handle("today", form("user_id", prefs.getUserId(), "setting_id", "1", "package", "a.b"));
        PayActivity wallet = open(PayActivity.class);
        assertEquals("1.00", text(wallet.getWindow().getDecorView(), R.id.txt_totalvalue));
        pay(wallet, "0.40");
        assertEquals("Payout request of 0.40 sent", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(wallet.getWindow().getDecorView(), R.id.edt_pay));
        assertEquals("0.60", text(wallet.getWindow().getDecorView(), R.id.txt_totalvalue));

        ListView history = open(CardsActivity.class).findViewById(R.id.diary_list);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("Jon", text(row, R.id.txt_card_name));
        assertEquals("1", text(row, R.id.txt_card_method));
        assertEquals(prefs.getPhone(), text(row, R.id.txt_card_phone));
        assertEquals("0.40", text(row, R.id.txt_card_amount));
        assertTrue(text(row, R.id.txt_card_date).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("Pending", text(row, R.id.txt_card_status));
    }

    @Test
    public void walletRefusals() throws Exception {
        signedIn("Kim");
        PayActivity wallet = open(PayActivity.class);
        assertEquals("0", text(wallet.getWindow().getDecorView(), R.id.txt_totalvalue));
        pay(wallet, "");
        assertEquals("Enter Valid Amount", ShadowToast.getTextOfLatestToast());
        pay(wallet, "5");
        assertEquals("Amount is more than your balance", ShadowToast.getTextOfLatestToast());
        pay(wallet, "0");
        assertEquals("Amount must be above zero", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsShowLogosAndOpenLinks() throws Exception {
        home();
        ManyActivity apps = open(ManyActivity.class);
        GridView grid = apps.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        ImageView logo = grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_logo);
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        grid.performItemClick(null, 1, 1);
        assertEquals("https://example.com/apps/weather", shadowOf(apps).getNextStartedActivity().getDataString());
        shadowOf(apps.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("No App Found To Open Link...", ShadowToast.getTextOfLatestToast());
    }
}
