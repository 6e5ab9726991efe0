/*
 * Shows the chosen devices' channels as pages of video windows and lets the user tune brightness,
 * contrast, saturation and sharpness of the channel on the current page. initData parses the
 * device JSON from the intent into an adapter of channels. The first window focus then hands the
 * pager and list to the presenter to set up playback, and each page change reopens video and
 * updates currentWindow. Slider values are sent to the presenter only when a touch ends. The
 * presenter reports stored values back through getImageAdjustmentsuccess and forwards playback
 * events through eventToPandaVideoWindow.
 */
package com.dalraren.eyeguard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.ImageAdjustmentActivityManager;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.EventInfo;
import com.dalraren.eyeguard.mvp.presenter.ImageAdjustmentActivityPre;
import com.dalraren.eyeguard.mvp.view.ImageAdjustmentActivityInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.PandaGridViewPager;
import com.dalraren.eyeguard.view.PandaVideoWindow;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *  图片调整页面
 */
public class ImageAdjustmentActivity extends AppCompatActivity  implements ImageAdjustmentActivityInterface, SeekBar.OnSeekBarChangeListener{

	@BindView(R.id.image_adjustment_back)
    ImageView image_adjustment_back;

	@BindView(R.id.image_adjustment_name)
	TextView image_adjustment_name;

	@BindView(R.id.image_adjustment_scroll_view)
	PandaGridViewPager image_adjustment_scroll_view;

	@BindView(R.id.image_adjustment_brightness_sb)
	SeekBar image_adjustment_brightness_sb;

	@BindView(R.id.image_adjustment_brightness_sb_value)
	TextView image_adjustment_brightness_sb_value;

	@BindView(R.id.image_adjustment_contrast_sb)
	SeekBar image_adjustment_contrast_sb;

	@BindView(R.id.image_adjustment_contrast_sb_value)
	TextView image_adjustment_contrast_sb_value;

	@BindView(R.id.image_adjustment_saturation_sb)
	SeekBar image_adjustment_saturation_sb;

	@BindView(R.id.image_adjustment_saturation_sb_value)
	TextView image_adjustment_saturation_sb_value;

	@BindView(R.id.image_adjustment_acuteness_sb)
	SeekBar image_adjustment_acuteness_sb;

	@BindView(R.id.image_adjustment_acuteness_sb_value)
	TextView image_adjustment_acuteness_sb_value;

	@BindView(R.id.image_adjustment_device_channel)
	TextView image_adjustment_device_channel;

	@BindView(R.id.image_adjustment_reset)
	TextView image_adjustment_reset;

	/**
	 * Raw JSON list of devices from the "deviceInfo" extra, parsed into deviceInfoList in
	 * initData.
	 */
	private String srtDeviceInfo; // 设备信息
	private List<DeviceInfo> deviceInfoList;
	private ArrayAdapter<DeviceInfo.Channels> mAdapter; // 视频窗口适配器
	/**
	 * Pager index that reset, slider writes, sensor reads and video reopening act on; only
	 * onPageSelected changes it.
	 */
	private int currentWindow = 0; // 当前操作窗口

	private ImageAdjustmentActivityPre adjustmentActivityPre;
	/**
	 * Set in onPause so that onResume reopens video only after a pause and not on the first
	 * resume.
	 */
	private boolean isPause = false;
	/**
	 * Created in initData on the thread running onCreate, and used to delay sensor reads after
	 * playback events.
	 */
	private Handler mHandler;
	/**
	 * Guards the one-time player setup, because focus changes fire again each time another window
	 * takes or returns focus.
	 */
	private boolean isWindowFocusChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_adjustment);
		ButterKnife.bind(this);
		// The presenter must exist before the listeners are wired, since the reset and slider
		// handlers call it; registering in the manager lets eventToPandaVideoWindow find a live
		// instance.
		adjustmentActivityPre = new ImageAdjustmentActivityPre(this, this);
		ImageAdjustmentActivityManager.getInstance().addImageAdjustmentActivity(this);
		initView();
		initViewListener();
		initData();
	}

	/**
	 * 初始View
	 */
	private void initView(){
		image_adjustment_name.setText(UIUtils.getString(R.string.TK_ImageAdjustment));
		image_adjustment_reset.setText(UIUtils.getString(R.string.TK_Reset));
	}

	/**
	 * View中的事件监听
	 */
	private void initViewListener(){
		// 返回
		image_adjustment_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 复位
		image_adjustment_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a result of 0 moves all four sliders to 50. setProgress refreshes the
				// number labels through onProgressChanged but does not fire onStopTrackingTouch,
				// so nothing is written back to the device from here.
				int result = adjustmentActivityPre.reset(image_adjustment_scroll_view, currentWindow);
				if(result == 0) {
					image_adjustment_brightness_sb.setProgress(50);
					image_adjustment_contrast_sb.setProgress(50);
					image_adjustment_saturation_sb.setProgress(50);
					image_adjustment_acuteness_sb.setProgress(50);
				}
			}
		});

		// SeekBar 事件监听
		image_adjustment_brightness_sb.setOnSeekBarChangeListener(this);
		image_adjustment_contrast_sb.setOnSeekBarChangeListener(this);
		image_adjustment_saturation_sb.setOnSeekBarChangeListener(this);
		image_adjustment_acuteness_sb.setOnSeekBarChangeListener(this);


		// page 位置监听
		image_adjustment_scroll_view.setOnPageChangeListener(new PandaGridViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				// Later resets, slider writes and resumes act on the window the user last paged
				// to.
				currentWindow = position;
				adjustmentActivityPre.openVideo(position, image_adjustment_scroll_view);

				// 设置设备和通道显示
				if(deviceInfoList != null  ){
					// Pages are channels but the label counts devices: with 3 devices, page index
					// 1 shows "2/3", and pages past the device count keep the previous label.
					if(position + 1 <= deviceInfoList.size()) {
						image_adjustment_device_channel.setText((position + 1) + "/" + deviceInfoList.size());
					}
				}
			}

			@Override
			public void onColCountChange(int colCount) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		try{
			mHandler = new Handler();
			// The resource id 0 is never inflated because getView is overridden; a new
			// PandaVideoWindow is built only when no recycled view is passed in.
			mAdapter = new ArrayAdapter<DeviceInfo.Channels>(ImageAdjustmentActivity.this,
					0) {
				@Override
				public View getView(int pageIndex, View view, ViewGroup parent) {
					if (view == null) {
						PandaVideoWindow videoWindow = new PandaVideoWindow(ImageAdjustmentActivity.this);
						view = videoWindow;
					}
					return view;
				}
			};
			srtDeviceInfo = getIntent().getStringExtra("deviceInfo");
			// 转换数据
			deviceInfoList = CommUtils.getInstant().getGson().fromJson(srtDeviceInfo, new TypeToken<List<DeviceInfo>>() {
			}.getType());
			// An empty or unparsable list leaves the pager without an adapter; any exception in
			// this block is caught and dropped.
			if (deviceInfoList == null || deviceInfoList.size() <= 0) {
				return;
			}
			// 设置窗口
			for (int i = 0; i < deviceInfoList.size(); i++) {
				DeviceInfo deviceInfo = deviceInfoList.get(i);
				// A null device or null channel list ends initData at once, so channels added so
				// far stay in the adapter but setAdapter and the counter text are skipped.
				if (deviceInfo == null)
					return;
				List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
				if (channels == null)
					return;
				for (int j = 0; j < channels.size(); j++) {
					mAdapter.add(channels.get(j));
				}
			}
			image_adjustment_scroll_view.setAdapter(mAdapter);
			// The counter starts at the first of the parsed devices, matching page index 0.
			image_adjustment_device_channel.setText("1/" + deviceInfoList.size());
		}catch (Exception e){

		}
	}

	public native void closeAllDevice();


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for setProgress calls alike, so each label always shows its
		// bar's value; the device is not written here.
		switch (seekBar.getId()){
			case R.id.image_adjustment_acuteness_sb:
				image_adjustment_acuteness_sb_value.setText(progress+"");
				break;

			case R.id.image_adjustment_brightness_sb:
				image_adjustment_brightness_sb_value.setText(progress+"");
				break;

			case R.id.image_adjustment_contrast_sb:
				image_adjustment_contrast_sb_value.setText(progress+"");
				break;

			case R.id.image_adjustment_saturation_sb:
				image_adjustment_saturation_sb_value.setText(progress+"");
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sends the final value once per drag, not on every step: codes 1 brightness, 2 contrast,
		// 3 saturation and 4 sharpness, each with the bar's progress for currentWindow.
		switch (seekBar.getId()){
			case R.id.image_adjustment_acuteness_sb:  // 锐度
				adjustmentActivityPre.setSensorParam(image_adjustment_scroll_view, currentWindow, 4, image_adjustment_acuteness_sb.getProgress());
				break;

			case R.id.image_adjustment_brightness_sb: // 亮度
				adjustmentActivityPre.setSensorParam(image_adjustment_scroll_view, currentWindow, 1, image_adjustment_brightness_sb.getProgress());
				break;

			case R.id.image_adjustment_contrast_sb: // 对比度
				adjustmentActivityPre.setSensorParam(image_adjustment_scroll_view, currentWindow, 2, image_adjustment_contrast_sb.getProgress());
				break;

			case R.id.image_adjustment_saturation_sb: // 饱和度
				adjustmentActivityPre.setSensorParam(image_adjustment_scroll_view, currentWindow, 3, image_adjustment_saturation_sb.getProgress());
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommUtils.getInstant().setInbackGround(false);
		if(isPause) {
			// Reopens the window that was stopped in onPause, which keeps stopVideo and openVideo
			// paired.
			adjustmentActivityPre.openVideo(currentWindow, image_adjustment_scroll_view);
			isPause = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adjustmentActivityPre.stopVideo(image_adjustment_scroll_view);
		isPause = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.isStartActivity = false;
		ImageAdjustmentActivityManager.getInstance().clearImageAdjustmentActivity();
		// Runs after the manager is cleared, so eventToPandaVideoWindow then finds no registered
		// activity and drops incoming events.
		closeAllDevice();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 初始化
		if(!isWindowFocusChanged){
			isWindowFocusChanged = true;
			// Runs after onCreate, so deviceInfoList has already been parsed when the presenter
			// sets up the video windows.
			adjustmentActivityPre.initVideoPlayWindow(image_adjustment_scroll_view, deviceInfoList, this);
		}
	}

	public void eventToPandaVideoWindow(final EventInfo messageEvent) {
		// The runnable is posted to the UI thread of the first registered activity but uses this
		// instance's presenter and pager; with no registered activity the event is dropped.
		ArrayList<ImageAdjustmentActivity> imageAdjustmentActivitys = ImageAdjustmentActivityManager.getInstance().getImageAdjustmentActivitys();
		if(imageAdjustmentActivitys.size() > 0){
			imageAdjustmentActivitys.get(0).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(adjustmentActivityPre != null){
						// The window handler receives the event even when it is null; only
						// afterwards does a null event stop processing.
						adjustmentActivityPre.eventToPandaVideoWindow(image_adjustment_scroll_view, messageEvent);
						if(messageEvent == null){
							return;
						}
						// A return result of 100 re-reads the current window's sensor values after
						// 100 ms, and the answer arrives through getImageAdjustmentsuccess.
						if(messageEvent.getReturnResult() == 100){
							if(mHandler != null){
								// 延迟 0.1 s
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										adjustmentActivityPre.getSensorParam(image_adjustment_scroll_view, currentWindow);
									}
								}, 100);
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void getImageAdjustmentsuccess(int bright, int contrast, int saturation, int hue) {
		// Each setProgress also refreshes its label through onProgressChanged; the hue argument
		// fills the sharpness bar.
		image_adjustment_brightness_sb.setProgress(bright);
		image_adjustment_contrast_sb.setProgress(contrast);
		image_adjustment_saturation_sb.setProgress(saturation);
		image_adjustment_acuteness_sb.setProgress(hue);
	}
}
