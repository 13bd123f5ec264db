/*
 * Drives the video monitoring screens under Robolectric against a backend started once for the
 * class. Each test logs in as admin and picks a car in the organisation tree with chooseCar. It
 * then exercises live video, playback, sending text, talkback or alarm handling. Results are
 * checked three ways: by toasts, by the player's private state and URL read through reflection,
 * and by backend state read from Host.store(). Polling through Host.await carries every step that
 * depends on an asynchronous answer.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/**
 * 视频监控：在机构车辆树里选车，看实时视频、录像回放，下发文本，查看并处理告警
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    /** admin 打开视频监控，在车辆树里依次点开单位、部门和车辆 */
    private static Activity chooseCar(String dept, String car) throws Exception {
        Activity video = Host.open(Host.login("admin", "123456"), "视频监控");
        // Expands the tree one level per name; each level is awaited because child nodes appear
        // only after their parent is clicked and loaded. startsWith allows the label to carry more
        // text after the name.
        for (String name : new String[]{"市机关事务管理局", dept, car}) {
            // A one-element array lets the lambda store the found view, since locals captured by a
            // lambda must be effectively final.
            View[] node = new View[1];
            assertTrue(name, Host.await(() -> (node[0] = Host.find(video.getWindow().getDecorView(), v -> v.getId() == R.id.node_name
                    && ((TextView) v).getText().toString().startsWith(name))) != null));
            ((View) node[0].getParent()).findViewById(R.id.parent_layout).performClick();
        }
        TextView hostNo = video.findViewById(R.id.hostNoText);
        // Returns only after hostNoText shows the chosen plate, so callers act on the selected
        // car.
        assertTrue(Host.await(() -> car.contentEquals(hostNo.getText())));
        return video;
    }

    /** 点列表里第一路视频的播放键，等到它不再缓冲 */
    private static GSYBaseVideoPlayer playFirst(Activity activity) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        // The list is fetched again on each poll and kept in the array for use after the wait.
        assertTrue(Host.await(() -> (list[0] = activity.findViewById(R.id.video_list)).getChildCount() > 0));
        GSYBaseVideoPlayer player = list[0].getChildAt(0).findViewById(R.id.video_item_player);
        player.findViewById(R.id.start).performClick();
        // The await result is ignored: it returns once buffering ends or the wait gives up, and
        // callers assert the state themselves, for example CURRENT_STATE_ERROR for an offline car.
        Host.await(() -> !field(player, "mCurrentState").equals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START));
        return player;
    }

    /** 播放器的状态（mCurrentState）或流地址（mOriginUrl） */
    private static Object field(GSYBaseVideoPlayer player, String name) {
        try {
            // getDeclaredField needs the declaring class, so it is looked up on GSYBaseVideoPlayer
            // rather than on the player's runtime class.
            Field field = GSYBaseVideoPlayer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(player);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError so the test fails instead of throwing
            // a checked exception.
            throw new AssertionError(e);
        }
    }

    /** 打开下发文本框，填 text 后确定 */
    private static Dialog sendText(Activity video, String text) {
        video.findViewById(R.id.TTSInterfaceTextView).performClick();
        // The latest dialog is the text dialog the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.TTSEditText)).setText(text);
        dialog.findViewById(R.id.ensureBtn).performClick();
        // Returned so the caller can check whether the dialog stayed open after a refusal.
        return dialog;
    }

    @Test
    public void liveVideoPlaysTheStreamTheServerOpens() throws Exception {
        GSYBaseVideoPlayer player = playFirst(chooseCar("车辆管理科", "京A12345"));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, field(player, "mCurrentState"));
        // Checks only the path, device, channel and session parameter; the session value comes
        // from the server.
        assertTrue(field(player, "mOriginUrl").toString().contains("/stream/live/013800001001_1.flv?session="));
    }

    @Test
    public void playbackListsRecordedRangesAndPlaysOne() throws Exception {
        Activity video = chooseCar("车辆管理科", "京A12345");
        video.findViewById(R.id.previewButton).performClick();
        Activity preview = Host.next(video);
        // The backend's recording for this car starts at 08:40:00 on this day, inside the 08:00 to
        // 12:00 window searched.
        LocalDate day = LocalDate.now().minusDays(5);
        ((TextView) preview.findViewById(R.id.start_time_text)).setText(day + " 08:00:00");
        ((TextView) preview.findViewById(R.id.end_time_text)).setText(day + " 12:00:00");
        preview.findViewById(R.id.searchSourceBtn).performClick();
        RecyclerView ranges = preview.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> ranges.getChildCount() > 0));
        assertTrue(Host.texts(ranges.getChildAt(0)).get(0).startsWith(day + " 08:40:00~"));
        ranges.getChildAt(0).findViewById(R.id.item_layout).performClick();
        GSYBaseVideoPlayer player = playFirst(preview);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, field(player, "mCurrentState"));
        // The URL's begin parameter is the day without dashes followed by the time, so a day
        // written yyyy-MM-dd becomes yyyyMMdd084000.
        String begin = day.toString().replace("-", "") + "084000";
        assertTrue(field(player, "mOriginUrl").toString().contains("/stream/playback/013800001001_1.flv?begin=" + begin));
    }

    @Test
    public void commonTextIsSentToTheCar() throws Exception {
        Activity video = chooseCar("车辆管理科", "京A12345");
        video.findViewById(R.id.TTSInterfaceTextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView common = dialog.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> common.getChildCount() > 0));
        // Choosing the first common phrase copies it into the edit box, as the next assertion
        // checks.
        common.getChildAt(0).findViewById(R.id.item_layout).performClick();
        assertEquals("您已超速，请减速慢行", ((TextView) dialog.findViewById(R.id.TTSEditText)).getText().toString());
        dialog.findViewById(R.id.ensureBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("文本已下发到 京A12345")));
        // On success the dialog closes; in the offline test it stays open instead.
        assertTrue(Host.await(() -> !dialog.isShowing()));
    }

    @Test
    public void offlineCarRefusesVideoAndText() throws Exception {
        Activity video = chooseCar("办公室", "京A34567");
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_ERROR, field(playFirst(video), "mCurrentState"));
        assertTrue(Host.await(() -> ShadowToast.showedToast("京A34567 终端不在线，无法实时视频")));
        // Empty content is refused with its own message, separately from the offline refusal.
        sendText(video, "");
        assertTrue(Host.await(() -> ShadowToast.showedToast("请填写下发文本的内容")));
        Dialog dialog = sendText(video, "请立即与调度中心联系");
        assertTrue(Host.await(() -> ShadowToast.showedToast("京A34567 终端不在线，无法下发文本")));
        assertTrue(dialog.isShowing());
    }

    /** 后端替身里正在进行的对讲会话（的副本），没有则为 null */
    private static JsonObject talkback() {
        Store store = Host.store();
        // Holds the store's own lock while iterating, and returns a deep copy so callers can read
        // it after the lock is released.
        synchronized (store) {
            for (JsonElement s : store.list("videoSessions"))
                if ("talkback".equals(Store.s(s.getAsJsonObject(), "type")))
                    return s.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** 显示过的提示 */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        return texts;
    }

    @Test
    public void talkbackSendsTheVoiceToTheCarUntilClosed() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {   // 话筒像真的一样按 8000Hz 16 位单声道出声：每毫秒 16 字节
                    // Sleeping size/16 milliseconds paces reads like a real microphone: a
                    // 3200-byte read takes 200 ms. Returning size makes every read full.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the recording thread can still see it and
                    // stop.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Granted up front so talkback starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        Activity video = chooseCar("车辆管理科", "京A12345");
        TextView voice = video.findViewById(R.id.voiceInterfaceTextView);
        voice.performClick();
        // The button reads 关闭 once the talkback session is open.
        assertTrue(Host.await(() -> "关闭".contentEquals(voice.getText())));
        CheckBox record = video.findViewById(R.id.recordCheckbox);
        record.performClick();
        // frames appears in the stored session only after recorded audio has reached the backend.
        assertTrue(Host.await(() -> talkback().has("frames")));
        record.performClick();
        voice.performClick();
        // Closing talkback must both reset the button text and remove the session from the store.
        assertTrue(Host.await(() -> "语音".contentEquals(voice.getText()) && talkback() == null));
        // No toast at all means no error was reported during the whole exchange.
        assertEquals(Arrays.asList(), toasts());
    }

    /** 告警历史里时间为 time 的一项（显示着的那个列表里） */
    private static View alarm(Activity history, String time) throws Exception {
        View[] item = new View[1];
        // Matches a visible direct child of a RecyclerView whose texts contain the time; isShown
        // limits the search to the current tab's list.
        assertTrue(time, Host.await(() -> (item[0] = Host.find(history.getWindow().getDecorView(),
                v -> v.getParent() instanceof RecyclerView && v.isShown() && Host.texts(v).contains(time))) != null));
        return item[0];
    }

    /** 在告警历史里点开时间为 time 的告警 */
    private static Activity openAlarm(Activity history, String time) throws Exception {
        alarm(history, time).findViewById(R.id.basicInfoLayout).performClick();
        Activity detail = Host.next(history);
        // Waits for the activity's alarmDetail field to be set, so later clicks act on loaded
        // data; the result is not asserted.
        Host.await(() -> ReflectionHelpers.getField(detail, "alarmDetail") != null);   // 告警详情已加载
        return detail;
    }

    @Test
    public void alarmHandledAsValidIsListedAsHandled() throws Exception {
        Activity video = chooseCar("车辆管理科", "京A12345");
        video.findViewById(R.id.historyButton).performClick();
        String time = LocalDate.now().minusDays(1) + " 19:02:00";
        Activity detail = openAlarm(Host.next(video), time);
        assertEquals("无单用车(无派车单行驶)", ((TextView) detail.findViewById(R.id.typeTextView)).getText().toString());
        assertTrue(Host.await(() -> Host.texts(detail.findViewById(R.id.alarmInfoContainerLayout)).contains("北京市东城区东交民巷1号")));   // 发生位置：最近的地点（北京同仁医院）
        detail.findViewById(R.id.usefulLayout).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("告警已处理：有效告警")));
        assertTrue(Host.await(() -> detail.findViewById(R.id.operationLayout).getVisibility() == View.GONE));
        // Read after the refresh, so both the handled state and the absence of 未处理 are checked.
        List<String> shown = Host.texts(detail.findViewById(R.id.alarmInfoContainerLayout));   // 刷新后只有一份告警信息
        assertTrue(shown.toString(), shown.contains("已处理") && !shown.contains("未处理"));

        // History is opened again so its list is fetched after the alarm was handled.
        video.findViewById(R.id.historyButton).performClick();
        Activity history = Host.next(video);
        history.findViewById(R.id.handledBtn).performClick();
        assertTrue(Host.texts(alarm(history, time)).containsAll(Arrays.asList("已处理", "有效告警")));
    }

    @Test
    public void alarmHandledMeanwhileIsRefused() throws Exception {
        Activity video = chooseCar("办公室", "京A34567");
        video.findViewById(R.id.historyButton).performClick();
        Activity history = Host.next(video);
        String time = LocalDate.now().minusDays(3) + " 16:20:00";
        // Both detail screens load while the alarm is still unhandled, so both show the handling
        // buttons.
        Activity first = openAlarm(history, time), second = openAlarm(history, time);
        second.findViewById(R.id.falseAlarmLayout).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("告警已处理：误报")));
        // The first screen still holds its stale load; the backend refuses, and the screen then
        // shows the 误报 result set through the second.
        first.findViewById(R.id.usefulLayout).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("该告警已处理")));
        assertTrue(Host.await(() -> Host.texts(first.getWindow().getDecorView()).containsAll(Arrays.asList("已处理", "误报"))));
    }
}
