/*
 * Loads and saves the intrusion-area regions of a device's perimeter settings, reusing the live
 * view setup of InsightActivityPre. initInvadeAreaView copies the region points from the device
 * JSON onto an InvadeAreaView. saveInvadeAreaView rebuilds the region list from the points drawn
 * on that view, converting pixels to percentages of the view size. It writes the list back into
 * the same JSON object and sends the whole object to the device through the inherited
 * DeviceManager.
 */
package com.dalraren.eyeguard.mvp.presenter;

import android.content.Context;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.InsightParam;
import com.dalraren.eyeguard.mvp.view.InsightInterfase;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.InvadeAreaView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvadeActivityPre extends InsightActivityPre {
    public InvadeActivityPre(Context context, InsightInterfase insightInterfase) {
        super(context, insightInterfase);
    }

    /**
     * 初始化入侵区域界面
     *
     * @param invadeAreaView
     * @param jsonObject
     */
    public void initInvadeAreaView(InvadeAreaView invadeAreaView, JSONObject jsonObject) {

        JSONArray jsonArray;
        try {
            // Only the first entry of PerimeterParamList is read; each of its regions supplies a
            // list of Xval/Yval points.
            jsonArray = jsonObject.getJSONArray("PerimeterParamList");
            jsonObject = jsonArray.getJSONObject(0);
            jsonArray = jsonObject.getJSONArray("PerimeterRegionParamList");
            //解析出区域框坐标
            for (int region = 0; region < jsonArray.length(); region++) {
                //获取到每个region的点坐标
                JSONArray jsonArraypoint = jsonArray.getJSONObject(region).getJSONArray("SNPoint");
                for (int point = 0; point < jsonArraypoint.length(); point++) {
                    int x = jsonArraypoint.getJSONObject(point).getInt("Xval");
                    int y = jsonArraypoint.getJSONObject(point).getInt("Yval");
                    //添加区域点
                    invadeAreaView.addInvadeData(x, y, region);
                }
            }
            // Redraw happens once after all points are added; a JSON error before this line leaves
            // the points added so far without the redraw.
            invadeAreaView.invaliViewdate();
            List<List<InsightParam>> allPointList = invadeAreaView.getAllPointList();
            if (allPointList.size()>0){
                // The second hint is shown only when the first region already has three or more
                // points.
                if (allPointList.get(0).size()>2){
                    mInsightInterfase.updateHint(UIUtils.getString(R.string.TK_InvadeHint2));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存设置
     *
     * @param invadeAreaView   区域界面view
     * @param rootjson       设备返回的json数据
     * @param SN
     * @param isEnable
     * @return
     */
    public String saveInvadeAreaView(InvadeAreaView invadeAreaView, JSONObject rootjson, String SN, int isEnable) {
        // Builds and sends the new region list. It returns the sent JSON when the device answers
        // 0, "-1" when the result would be one empty region while IntelligentEvent.EnableFlag is
        // true (nothing is sent then), and "" on a device error or a JSON error.
        int screenWidth;
        int screenHeight;
        float x = 0;
        float y = 0;
        String result = "";
        try {
            screenWidth = invadeAreaView.getWidth();
            screenHeight = invadeAreaView.getHeight();
            //获取所有的点坐标
            List<List<InsightParam>> allPointList = invadeAreaView.getAllPointList();
            // rootjson is changed in place, so the caller's object holds the new regions after
            // this call, even when the device rejects them.
            JSONObject jsonObject0 = rootjson.getJSONArray("PerimeterParamList").getJSONObject(0);
            JSONArray jsonArray1 = jsonObject0.getJSONArray("PerimeterRegionParamList");

            if (jsonArray1.length() == 0)//原本一个都没有，直接添加
            {
                // A canvas counts as empty when it has no regions or just one with two points or
                // fewer, since fewer than three points cannot make an area. The device then gets
                // one region with an empty point list.
                if (allPointList.size() == 0 || (allPointList.size() == 1 && allPointList.get(0).size() <= 2)) {//画布里没有
                    //重新生成一个空白的区域
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Sensitivity", 0);        //设置灵敏度
                    jsonObject.put("TargetTypeConstrain", false);//禁用目标识别
                    jsonObject.put("TargetType", 0);
                    jsonObject.put("TargetSizeConstrain", false);//禁用目标大小
                    jsonObject.put("MinTargetSize", 1000);
                    jsonObject.put("MaxTargetSize", 100000);
                    //尝试添加一个 空的数组
                    JSONArray jsonArray = new JSONArray();
                    jsonObject.put("SNPoint", jsonArray);
                    jsonArray1.put(jsonObject);
                } else if (allPointList.size() > 0) {
                    for (int pointfloorNum = 0; pointfloorNum < allPointList.size(); pointfloorNum++) {
                        List<InsightParam> insightParams = allPointList.get(pointfloorNum);
                        // Regions with two points or fewer are skipped. If every region is
                        // skipped, the list stays empty and is still sent.
                        if (insightParams.size() <= 2) {
                            continue;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Sensitivity", 0);        //设置灵敏度
                        jsonObject.put("TargetTypeConstrain", false);//禁用目标识别
                        jsonObject.put("TargetType", 0);
                        jsonObject.put("TargetSizeConstrain", false);//禁用目标大小
                        jsonObject.put("MinTargetSize", 1000);
                        jsonObject.put("MaxTargetSize", 100000);

                        //尝试添加一个 点集合的 数组
                        JSONArray jsonArray = new JSONArray();

                        for (int i = 0; i < insightParams.size(); i++) {
                            InsightParam insightParam = insightParams.get(i);
                            x = insightParam.x;
                            y = insightParam.y;

                            JSONObject jsonObjectpoint = new JSONObject();
                            // Pixels become whole percentages of the view size, e.g. x = 540 on a
                            // 1080 px wide view gives (int) (540 * 100 / 1080) = 50.
                            jsonObjectpoint.put("Xval", (int) (x * 100.0F / screenWidth));
                            jsonObjectpoint.put("Yval", (int) (y * 100.0F / screenHeight));
                            jsonArray.put(jsonObjectpoint);
                        }

                        jsonObject.put("SNPoint", jsonArray);
                        jsonArray1.put(jsonObject);

                    }
                }
            } else//原本存在区域
            {
                // The first old region is kept before the array is cleared, so that its
                // sensitivity and target settings can be copied onto every new region.
                JSONObject jsonObjectinfo = jsonArray1.getJSONObject(0);
                //清空全部

                while (jsonArray1.length() > 0) {
                    // JSONArray.remove needs API level 19 or later.
                    jsonArray1.remove(0);
                }

                if (allPointList.size() == 0 || (allPointList.size() == 1 && allPointList.get(0).size() <= 2)) {//画布里没有
                    //重新生成一个空白的区域
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Sensitivity", jsonObjectinfo.getInt("Sensitivity"));        //设置灵敏度
                    jsonObject.put("TargetTypeConstrain", jsonObjectinfo.getBoolean("TargetTypeConstrain"));
                    jsonObject.put("TargetType", jsonObjectinfo.getInt("TargetType"));
                    jsonObject.put("TargetSizeConstrain", jsonObjectinfo.getBoolean("TargetSizeConstrain"));
                    jsonObject.put("MinTargetSize", jsonObjectinfo.getInt("MinTargetSize"));
                    jsonObject.put("MaxTargetSize", jsonObjectinfo.getInt("MaxTargetSize"));
                    JSONArray jsonArray = new JSONArray();
                    jsonObject.put("SNPoint", jsonArray);
                    jsonArray1.put(jsonObject);
                } else if (allPointList.size() > 0) {
                    //将所有点遍历出来加入一个大的json里面
                    for (int pointfloorNum = 0; pointfloorNum < allPointList.size(); pointfloorNum++) {
                        List<InsightParam> insightParams = allPointList.get(pointfloorNum);
                        if (insightParams.size() <= 2) {
                            continue;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Sensitivity", jsonObjectinfo.getInt("Sensitivity"));        //设置灵敏度
                        jsonObject.put("TargetTypeConstrain", jsonObjectinfo.getBoolean("TargetTypeConstrain"));
                        jsonObject.put("TargetType", jsonObjectinfo.getInt("TargetType"));
                        jsonObject.put("TargetSizeConstrain", jsonObjectinfo.getBoolean("TargetSizeConstrain"));
                        jsonObject.put("MinTargetSize", jsonObjectinfo.getInt("MinTargetSize"));
                        jsonObject.put("MaxTargetSize", jsonObjectinfo.getInt("MaxTargetSize"));
                        //尝试添加一个 点集合的 数组
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < insightParams.size(); i++) {
                            InsightParam insightParam = insightParams.get(i);
                            x = insightParam.x;
                            y = insightParam.y;

                            JSONObject jsonObjectpoint = new JSONObject();
                            jsonObjectpoint.put("Xval", (int) (x * 100.0F / screenWidth));
                            jsonObjectpoint.put("Yval", (int) (y * 100.0F / screenHeight));
                            jsonArray.put(jsonObjectpoint);
                        }

                        jsonObject.put("SNPoint", jsonArray);
                        jsonArray1.put(jsonObject);
                    }
                }
            }

            // Only a result of exactly one region with no points is checked; the "-1" return stops
            // the send while the intelligent event is enabled.
            if (jsonArray1.length() == 1) {
                JSONObject jsonObject0info = jsonArray1.getJSONObject(0);
                JSONArray jsonArrayPoint = jsonObject0info.getJSONArray("SNPoint");
                if (jsonArrayPoint.length() == 0 && jsonObject0.getJSONObject("IntelligentEvent").getBoolean("EnableFlag")) {
                    return "-1";
                }
            }
            String paramString = rootjson.toString();
            // Sends the whole root object, not just the region list, with the given SN and
            // isEnable and a fixed 1 as the third argument.
            int status = deviceManager.setIaPerimeterOrSvfParam(SN, isEnable, 1, paramString);
            if (status == 0) {
                result = paramString;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
