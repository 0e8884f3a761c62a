/*
 * Full-screen player activity that plays one song from a list through a Vitamio VideoView,
 * choosing either a downloaded file or a stream URL for it. It overlays timed playback controls, a
 * song list, a mode popup and ad banners. onCreate runs initViews, initData and initListeners in
 * that order, and only after the Vitamio library check passes. The songs list and position select
 * the current song, which resolvePath, refreshFavoriteState and removeFavorite all read. FinalDb
 * records, told apart by a playtype number, supply the list when no playlist is passed, mark
 * favorites and queue downloads. Info callbacks pause and restart playback while buffering, and
 * hideHandler hides the controls after hideDelay.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.adapter.ThumbnailAdapter;
import com.drabedex.android.songsEnglish.ads.AdBannerManager;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.PlayListEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.net.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Buffering and info callbacks are handled by the activity itself; other player, gesture and click
 * events go to separate listener objects, each built with this activity.
 */
public class VideoViewBuffer extends BaseActivity
    implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener
{
    VideoView videoView;
    private ProgressBar bufferProgress;
    private TextView bufferSpeedText;
    private TextView bufferPercentText;
    /**
     * Stays empty until initData reads the current song's play URL, then holds whatever path
     * resolvePath returns.
     */
    String videoPath = "";
    boolean hideToggle = true;
    boolean showListView = false;

    /**
     * When true, onResume seeks to savedPosition and starts playback again.
     */
    boolean resumePlayback = true;
    View controlsView;
    View bottomControlsView;
    View listContainer;
    TextView titleText;
    TextView currentTimeText;
    TextView totalTimeText;
    ImageButton playPauseButton;
    ImageButton favoriteButton;
    ImageButton menuButton;
    ImageView backButton;
    ImageView toggleButton;
    ImageView modeButton;
    SeekBar seekBar;
    /**
     * Set by refreshFavoriteState when the current song's URL matches a favorite record.
     */
    boolean isFavorite = false;
    ListView songListView;
    LinearLayout sideLayout;
    LinearLayout sideBar;
    ImageView adImage;
    AdBannerManager adManager;
    /**
     * Playback position in milliseconds, cut to int. It is written on pause and by saveProgress,
     * and set back to 0 on completion.
     */
    int savedPosition = 0;
    ThumbnailAdapter adapter;
    boolean controlsShown = true;

    boolean controlsHidden = false;
    // Taps show or hide the controls while controlsEnabled; a double tap shows them only when
    // controlsLocked.
    boolean controlsEnabled = true;
    boolean controlsLocked = false;
    boolean isPlaying = true;
    // 0 plays on, 1 repeats the song, 2/3/4 stop after 3/5/10 songs; playCount counts them.
    int playMode = 0;
    int playCount = 0;
    private GestureDetector gestureDetector;
    Context context;
    List<SongEntity> songs = null;
    PlayListEntity playlist;
    /**
     * Index into songs of the current song, read from the "pos" extra. It must be a valid index
     * whenever the list is not empty, because initData reads songs.get(position) directly.
     */
    int position;
    FinalDb finalDb;
    Uri videoUri;
    PopupWindow popupWindow;
    View popupView;
    RelativeLayout popupItem1;
    RelativeLayout popupItem2;
    RelativeLayout popupItem3;
    RelativeLayout popupItem4;
    RelativeLayout popupItem5;
    private final int messageHide = 3;
    private final int messageShow = 4;
    /**
     * Milliseconds before a scheduled hide runs. The constructor sets it to 3000.
     */
    private int hideDelay;
    int touchStartX = 0;
    int touchStartY = 0;
    /**
     * Banner containers handed to AdBannerManager. initData fills it with sideLayout and sideBar.
     */
    List<View> visibleViews = new ArrayList();
    Handler hideHandler;
    Handler progressHandler;

    /**
     * Both handlers are created when the activity object is built, so they post to the looper of
     * the thread that builds it. Hide messages are handled by VideoBufferMessageCallback.
     */
    public VideoViewBuffer()
    {
        this.hideDelay = 3000;
        this.hideHandler = new Handler(new VideoBufferMessageCallback(this));
        this.progressHandler = new VideoBufferProgressHandler(this);
    }

    // Message 3 hides the playback controls
    final void cancelHide()
    {
        // Only the hide that scheduleHide posted (tagged with this) is dropped.
        this.hideHandler.removeMessages(this.messageHide, this);
    }

    /**
     * resolvePath and onResume call cancelHide just before this, so an older pending hide cannot
     * end the new 3000 ms wait early.
     */
    final void scheduleHide()
    {
        this.hideHandler.sendMessageDelayed(this.hideHandler.obtainMessage(this.messageHide, this), this.hideDelay);
    }

    /**
     * Uses popupWindow, which exists only after initPopupWindow has run in initData. Both flags
     * are set so that controlsHidden and controlsShown always stay opposite.
     */
    final void hideControls()
    {
        this.popupWindow.dismiss();
        this.bottomControlsView.setVisibility(View.GONE);
        this.controlsView.setVisibility(View.GONE);
        this.listContainer.setVisibility(View.GONE);
        this.controlsHidden = true;
        this.controlsShown = false;
        // The toggle button stays visible unless hideToggle is set.
        if (this.hideToggle)
            this.toggleButton.setVisibility(View.GONE);
        else
            this.toggleButton.setVisibility(View.VISIBLE);
    }

    /**
     * The song list comes back only if showListView is set. The toggle button is shown in every
     * case.
     */
    final void showControls()
    {
        this.bottomControlsView.setVisibility(View.VISIBLE);
        this.controlsView.setVisibility(View.VISIBLE);
        if (this.showListView) this.listContainer.setVisibility(View.VISIBLE);
        this.toggleButton.setVisibility(View.VISIBLE);
        this.controlsHidden = false;
        this.controlsShown = true;
    }

    /**
     * Builds the mode popup from its layout and sizes it to its content. Each of the five rows
     * gets its own BufferModeClickListener instance.
     */
    private void initPopupWindow() {
        this.popupView = LayoutInflater.from(this.context).inflate(R.layout.popwin_buffer_set, null);
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupItem1 = ((RelativeLayout)this.popupView.findViewById(R.id.model1));
        this.popupItem2 = ((RelativeLayout)this.popupView.findViewById(R.id.model2));
        this.popupItem3 = ((RelativeLayout)this.popupView.findViewById(R.id.model3));
        this.popupItem4 = ((RelativeLayout)this.popupView.findViewById(R.id.model4));
        this.popupItem5 = ((RelativeLayout)this.popupView.findViewById(R.id.model5));
        this.popupItem1.setOnClickListener(new BufferModeClickListener(this));
        this.popupItem2.setOnClickListener(new BufferModeClickListener(this));
        this.popupItem3.setOnClickListener(new BufferModeClickListener(this));
        this.popupItem4.setOnClickListener(new BufferModeClickListener(this));
        this.popupItem5.setOnClickListener(new BufferModeClickListener(this));
    }

    /**
     * Views inside the controls, bottom controls and list containers are looked up within those
     * containers, so the containers are found first.
     */
    @Override
    protected void initViews()
    {
        this.videoView = ((VideoView)findViewById(R.id.buffer));
        this.bufferProgress = ((ProgressBar)findViewById(R.id.probar));
        this.bufferSpeedText = ((TextView)findViewById(R.id.download_text));
        this.bufferPercentText = ((TextView)findViewById(R.id.download_percent));
        this.controlsView = findViewById(R.id.controls);
        this.bottomControlsView = findViewById(R.id.controls_container);
        this.listContainer = findViewById(R.id.list_container);
        this.backButton = ((ImageView)this.controlsView.findViewById(R.id.button_back));
        this.modeButton = ((ImageView)this.controlsView.findViewById(R.id.button_reload));
        this.titleText = ((TextView)this.controlsView.findViewById(R.id.text_title));
        this.seekBar = ((SeekBar)this.bottomControlsView.findViewById(R.id.seek));
        this.playPauseButton = ((ImageButton)this.bottomControlsView.findViewById(R.id.button_play_pause));

        this.favoriteButton = ((ImageButton)this.bottomControlsView.findViewById(R.id.button_favorite));
        this.menuButton = ((ImageButton)this.bottomControlsView.findViewById(R.id.button_menu));
        this.currentTimeText = ((TextView)this.bottomControlsView.findViewById(R.id.text_current_time));

        this.totalTimeText = ((TextView)this.bottomControlsView.findViewById(R.id.text_total_time));
        this.songListView = ((ListView)this.listContainer.findViewById(R.id.grid_list));
        this.toggleButton = ((ImageView)findViewById(R.id.button_toggle));
        this.sideLayout = ((LinearLayout)findViewById(R.id.linear_media_ad));
        this.sideBar = ((LinearLayout)findViewById(R.id.linear_media_adhead));
        this.adImage = ((ImageView)findViewById(R.id.img_ad_media));
    }

    /**
     * Shows the popup below parent, shifted by x and y pixels. Focusable and outside-touchable are
     * set after showing, so update() is called to apply them to the open window.
     */
    public void showPopupWindow(View parent, int x, int y, int location) {
        LogUtil.log("=======");
        this.popupWindow.showAsDropDown(parent, x, y);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.update();
        if (this.popupWindow.isShowing());
    }

    // Removes playtype 2 records whose song has the same play URL
    void removeRelatedPlays(SongEntity song)
    {
        // Reads every playtype 2 record with this song's conid. Each record is deleted, together
        // with any others that share its conid, only when the first song stored under that conid
        // has the same play URL as song.
        List<PlayEntity> plays = this.finalDb.findAllByWhere(PlayEntity.class, "conid=" + song.getConid() + " and playtype = " + 2 + " ");
        if (plays.size() > 0)
            for (PlayEntity play : plays) {
                List<SongEntity> plays2 = this.finalDb.findAllByWhere(SongEntity.class, " conid = " + play.getConid());
                if ((plays2 != null) && (plays2.size() > 0)) {
                    SongEntity song2 = plays2.get(0);
                    boolean inPlays = false;
                    if (song2.getPlayurl().equals(song.getPlayurl())) {
                        inPlays = true;
                    }
                    if (inPlays)
                        this.finalDb.deleteByWhere(PlayEntity.class, " playtype = " + 2 + " and conid = " + play.getConid());
                }
            }
    }

    /**
     * Returns true in two cases: there is no network at all (a toast is shown if vp contains
     * "http:"), or there is a network, the 3G setting is on and Wi-Fi is off. For example, mobile
     * data with the 3G setting on gives true, and any Wi-Fi connection gives false.
     */
    boolean checkNetwork(String vp)
    {
        boolean mobile = true;
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (vp.contains("http:"))
                Toast.makeText(this.context, R.string.toast_network_error, Toast.LENGTH_LONG).show();
        }
        else if ((!DownloadStorageUtils.is3GEnabled(this.context)) ||
            (NetworkUtil.isWifiConnected(this.context))) {
            mobile = false;
        }

        return mobile;
    }

    /**
     * Chooses the path to play, either a local file path or song's play URL, then records the
     * play. It reports a hit first and reads the stored download path before deciding.
     */
    String resolvePath(SongEntity song) {
        DownloadStorageUtils.postHitUpdate(this.context, song);
        String pp = DownloadStorageUtils.getDownloadedPath(song, this.context);

        LogUtil.log("=====path111======" + pp);
        if (DownloadStorageUtils.isSongDownloaded(this.finalDb, song)) {
            // The song is marked downloaded but has no local path. Its playtype 2 records are
            // cleared, its file is deleted and the play URL is used instead.
            if (pp.length() == 0) {
                removeRelatedPlays(song);
                pp = song.getPlayurl();
                DownloadStorageUtils.deleteSongFile(song, this.context);
                LogUtil.log("=====path======" + pp);
            }
        }
        else if ((pp.length() == 0) || (pp.contains("http:"))) {
            // The song is not downloaded: an empty path, or one containing "http:", falls back to
            // the play URL.
            pp = song.getPlayurl();
        } else {
            // Otherwise the local path is kept, unless the song is in the special list, which also
            // switches to the play URL.
            boolean inPlays = DownloadStorageUtils.isSongInSpecialList(this.finalDb, song);
            if (inPlays) {
                pp = song.getPlayurl();
            }
        }

        LogUtil.log("=====path222======" + pp);

        // On Wi-Fi, a streamed song is queued for download unless already queued
        if ((pp.contains("http:")) &&
            (NetworkUtil.isWifiConnected(this.context))) {
            removeRelatedPlays(song);
            boolean inPlays = false;
            // If no playtype 4 or 5 record exists, a playtype 4 record is saved. If some exist, a
            // playtype 5 record is saved only when none of them leads to a song with this play
            // URL. Only paths containing "http:" reach this step.
            List<PlayEntity> plays = this.finalDb.findAllByWhere(PlayEntity.class, "playtype = " + 4 + " or playtype = " + 5);
            if (plays.size() > 0) {
                for (PlayEntity play : plays) {
                    List<SongEntity> plays2 = this.finalDb.findAllByWhere(SongEntity.class, " conid = " + play.getConid());
                    if ((plays2 != null) && (plays2.size() > 0)) {
                        SongEntity song2 = plays2.get(0);
                        if (song2.getPlayurl().equals(song.getPlayurl())) {
                            inPlays = true;
                            break;
                        }
                    }
                }
                if (!inPlays) {
                    System.out.println("========1=默认下载=====");
                    PlayEntity pe = new PlayEntity();
                    pe.setCatid(song.getCatid());
                    pe.setConid(song.getConid());
                    pe.setPlaytype(5);
                    pe.setStates(song.getStates());
                    this.finalDb.save(pe);
                }
            }
            else {
                System.out.println("========2=默认下载=====");
                PlayEntity pe = new PlayEntity();
                pe.setCatid(song.getCatid());
                pe.setConid(song.getConid());
                pe.setPlaytype(4);
                pe.setStates(song.getStates());
                this.finalDb.save(pe);
            }
        }

        // The steps from here run for every path: show the title, restart the hide timer, replace
        // the play record, refresh the favorite icon and send analytics events.
        this.titleText.setText(song.getTitle().toString());

        cancelHide();
        scheduleHide();

        // Any playtype 3 record for this conid is deleted before a new one with states 0 is saved,
        // leaving one per song. A failed save is ignored, so the path is still returned.
        List<PlayEntity> pts = this.finalDb.findAllByWhere(PlayEntity.class, " playtype = 3 and conid = " + song.getConid());

        if (pts.size() > 0) {
            this.finalDb.deleteByWhere(PlayEntity.class, " playtype = 3 and conid = " + song.getConid());
        }
        try
        {
            PlayEntity pe = new PlayEntity();
            pe.setCatid(song.getCatid());
            pe.setConid(song.getConid());
            pe.setPlaytype(3);
            pe.setStates(0);
            this.finalDb.save(pe);
        } catch (Exception e) {
        }
        refreshFavoriteState();
        MobclickAgent.onEvent(this.context, "play");

        // A second analytics event with fixed type and play values is sent on each play.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "book");
        map.put("play", "3");
        MobclickAgent.onEvent(this.context, "purchase", map);

        return pp;
    }

    /**
     * Builds songs, selects the current song and prepares the player. It reads views, so it must
     * run after initViews.
     */
    @Override
    protected void initData()
    {
        this.listContainer.setVisibility(View.GONE);
        this.visibleViews.clear();
        this.visibleViews.add(this.sideLayout);
        this.visibleViews.add(this.sideBar);

        // A missing "pos" extra starts at the first song.
        this.position = getIntent().getIntExtra("pos", 0);
        this.playlist = ((PlayListEntity)getIntent().getSerializableExtra("playlist"));
        LogUtil.log("====pos===" + this.position);
        this.finalDb = DatabaseProvider.getDatabase(this.context);

        this.songs = new ArrayList();
        // Without a playlist extra, the list is built from playtype 1 records, one song per record
        // in query order. The first song with that conid is taken; a record without one is skipped.
        if (this.playlist == null)
        {
            List<PlayEntity> result = this.finalDb.findAllByWhere(PlayEntity.class, " playtype = " + 1 + " ");
            if (result.size() > 0) {
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    List<SongEntity> temp = this.finalDb.findAllByWhere(SongEntity.class, " conid = " + result.get(i).getConid() + " ");

                    if (temp.size() > 0) {
                        SongEntity stent = temp.get(0);
                        this.songs.add(stent);
                    }
                }
            }
            this.playlist = new PlayListEntity();
            this.playlist.setSonglist(new ArrayList(this.songs));
        }
        // Whichever source the songs came from, songs ends up as a copy of the playlist's song
        // list.
        this.songs.clear();
        this.songs.addAll(this.playlist.getSonglist());

        // With an empty list, videoPath stays empty, so only the toast below is shown and the
        // player, popup and ads are not set up.
        if (this.songs.size() > 0) {
            LogUtil.log("========title===" + this.songs.get(this.position).getTitle());
            this.videoPath = this.songs.get(this.position).getPlayurl();
            this.adapter = new ThumbnailAdapter(this.context, this.songs);
            this.songListView.setAdapter(this.adapter);
            this.adapter.setSelectedPosition(this.position);
            this.adapter.notifyDataSetChanged();
            // For any later song, the row before it is scrolled to the top so the current song
            // shows second. For example, pos 5 puts row 4 at the top.
            if (this.position == 0)
                this.songListView.setSelection(this.position);
            else {
                this.songListView.setSelection(this.position - 1);
            }
        }
        if (this.videoPath == "") {
            Toast.makeText(this, "Please edit VideoBuffer Activity, and set path variable to your media file URL/path", Toast.LENGTH_LONG)
                .show();
        } else {
            // The path actually played can differ from the play URL read above, because
            // resolvePath may pick a downloaded file.
            this.videoPath = resolvePath(this.songs.get(this.position));
            this.videoUri = Uri.parse(this.videoPath);

            this.videoView.setVideoURI(this.videoUri);
            this.videoView.requestFocus();
            initPopupWindow();
            // Banners start only when the stored "isShow" setting is 0.
            if (DownloadStorageUtils.getIntSettingByKey(this.context, "isShow") == 0) {
                this.adManager = new AdBannerManager(this, this.visibleViews, this.adImage);
                this.adManager.startRefresh();
            }
            refreshFavoriteState();
        }
    }

    /**
     * Must run after initViews and initData, since it attaches listeners to their views. The
     * gestureDetector built here is the one onTouchEvent uses.
     */
    @Override
    protected void initListeners()
    {
        this.adImage.setOnClickListener(new VideoBufferReloadListener(this));

        this.backButton.setOnClickListener(new VideoBufferBackListener(this));

        this.videoView.setOnInfoListener(this);
        this.videoView.setOnBufferingUpdateListener(this);
        this.videoView.setOnErrorListener(new BufferErrorListener(this));

        this.videoView.setOnCompletionListener(new BufferCompletionListener(this));

        this.videoView.setOnPreparedListener(new BufferPreparedListener(this));

        this.seekBar.setOnSeekBarChangeListener(new BufferSeekBarListener(this));

        this.gestureDetector = new GestureDetector(new BufferGestureListener(this));

        this.playPauseButton.setOnClickListener(new BufferPlayPauseListener(this));

        this.songListView.setOnScrollListener(new VideoBufferScrollListener(this));

        this.songListView.setOnItemClickListener(new VideoBufferItemClickListener(this));

        this.toggleButton.setOnClickListener(new VideoBufferToggleListener(this));

        this.modeButton.setOnClickListener(new VideoBufferMenuListener(this));

        this.favoriteButton.setOnClickListener(new VideoBufferFavoriteListener(this));

        this.menuButton.setOnClickListener(new VideoBufferListVisibilityListener(this));
    }

    void onPlaybackCompleted()
    {
        // A finished song leaves no position to resume from.
        this.savedPosition = 0;
    }

    /**
     * getCurrentPosition returns a long; it is cut to int milliseconds.
     */
    void saveProgress()
    {
        this.savedPosition = ((int)this.videoView.getCurrentPosition());
    }

    // A tap on the ad image loads the banners again.
    void reload()
    {
        if (this.adManager != null) {
            this.adManager.startRefresh();
        }
    }

    /**
     * Shows the ad image and its containers on an orange background. hideBottom uses INVISIBLE,
     * which keeps their layout space, and a white background.
     */
    void showBottom()
    {
        this.adImage.setVisibility(View.VISIBLE);
        this.sideLayout.setVisibility(View.VISIBLE);
        this.sideBar.setVisibility(View.VISIBLE);
        this.sideLayout.setBackgroundColor(getResources().getColor(R.color.orange));
    }

    void hideBottom() {
        this.adImage.setVisibility(View.INVISIBLE);
        this.sideLayout.setVisibility(View.INVISIBLE);
        this.sideBar.setVisibility(View.INVISIBLE);
        this.sideLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    // Updates the favorite button depending on whether the current song is a favorite (playtype 6)
    void refreshFavoriteState()
    {
        // Records are read newest id first, and the first one whose song has the current song's
        // play URL marks it a favorite. When there are no records at all, isFavorite and the icon
        // keep their earlier values.
        List<PlayEntity> result = this.finalDb.findAllByWhere(PlayEntity.class, " playtype = " + 6 + " and states = 0 ", " id desc");

        if (result.size() > 0) {
            boolean inFav = false;
            for (int i = 0; i < result.size(); i++) {
                List<SongEntity> songRows = this.finalDb.findAllByWhere(SongEntity.class, " conid = " + result.get(i).getConid());

                if ((songRows != null) && (songRows.size() > 0)) {
                    SongEntity favoriteSong = songRows.get(0);
                    if (favoriteSong.getPlayurl().equals(this.songs.get(this.position).getPlayurl())) {
                        inFav = true;
                        break;
                    }
                }
            }
            if (inFav) {
                this.isFavorite = true;
                this.favoriteButton.setImageResource(R.drawable.favorite_active);
            } else {
                this.isFavorite = false;
                this.favoriteButton.setImageResource(R.drawable.favorite);
            }
        }
    }

    /**
     * Deletes every playtype 6, states 0 record whose first song has the current song's play URL,
     * not just the first match. isFavorite and the icon are not changed here.
     */
    void removeFavorite() {
        List<PlayEntity> result = this.finalDb.findAllByWhere(PlayEntity.class, " playtype = " + 6 + " and states = 0 ", " id desc");

        if (result.size() > 0)
            for (int i = 0; i < result.size(); i++) {
                PlayEntity favorite = result.get(i);
                List<SongEntity> songRows = this.finalDb.findAllByWhere(SongEntity.class, " conid = " + favorite.getConid());

                if ((songRows != null) && (songRows.size() > 0)) {
                    SongEntity favoriteSong = songRows.get(0);
                    if (favoriteSong.getPlayurl().equals(this.songs.get(this.position).getPlayurl()))
                        this.finalDb.delete(favorite);
                }
            }
    }

    /**
     * Shows the percent the player reports; for example, 42 becomes "42%".
     */
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent)
    {
        this.bufferPercentText.setText(percent + "%");
    }

    /**
     * Setup runs only when the Vitamio library check passes. context is assigned first because
     * initData and the popup use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LibsChecker.checkVitamioLibs(this)) {
            setContentView(R.layout.activity_media_buffer);
            this.context = this;

            initViews();
            initData();
            initListeners();
        }
    }

    /**
     * Errors from stopPlayback are ignored so that ad refresh, the popup and both handlers are
     * still cleaned up.
     */
    @Override
    protected void onDestroy()
    {
        try {
            this.videoView.stopPlayback();
        } catch (Exception e) {
        }
        if (this.adManager != null) {
            this.adManager.stopRefresh();
        }
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        // A pending hide and the progress updates would otherwise run on the closed screen.
        this.hideHandler.removeCallbacksAndMessages(null);
        this.progressHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Code 701 pauses a playing video and shows the progress bar with empty speed and percent
     * texts. Code 702 starts playback and hides them. Code 901 shows extra followed by "kb/s".
     * Every code returns true.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        switch (what) {
        case 701:
            if (this.videoView.isPlaying()) {
                this.videoView.pause();
                this.bufferProgress.setVisibility(View.VISIBLE);
                this.bufferSpeedText.setText("");
                this.bufferPercentText.setText("");
                this.bufferSpeedText.setVisibility(View.VISIBLE);
                this.bufferPercentText.setVisibility(View.VISIBLE);
            }
            break;
        case 702:
            this.videoView.start();
            this.bufferProgress.setVisibility(View.GONE);
            this.bufferSpeedText.setVisibility(View.GONE);
            this.bufferPercentText.setVisibility(View.GONE);
            break;
        case 901:
            this.bufferSpeedText.setText(extra + "kb/s" + "  ");

            break;
        case 902:
        }
        return true;
    }

    /**
     * The position is read before pausing so that onResume can seek back to it. Ad refresh stops
     * while the screen is paused.
     */
    @Override
    protected void onPause()
    {
        this.savedPosition = ((int)this.videoView.getCurrentPosition());
        this.videoView.pause();
        if (this.adManager != null) {
            this.adManager.stopRefresh();
        }
        super.onPause();
    }

    /**
     * Seeks to savedPosition, starts playback and restarts the hide timer. None of this runs when
     * resumePlayback is false.
     */
    @Override
    protected void onResume()
    {
        if (this.resumePlayback) {
            this.videoView.seekTo(this.savedPosition);
            this.videoView.start();
            cancelHide();
            scheduleHide();
        }

        super.onResume();
    }

    /**
     * Touches go to gestureDetector first, and only the ones it does not handle reach the default
     * activity handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = this.gestureDetector.onTouchEvent(event);

        if (!isHandled) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
            }
            isHandled = super.onTouchEvent(event);
        }
        return isHandled;
    }
}
