/*
 * Stand-in for the host app's ActionManage (the host is not rebuilt): the plugin finds its first
 * nested class through the host's class loader and calls these methods by name. Each call is
 * recorded, as a log line and in CALLS, instead of opening the host's screens or analytics.
 */
package com.evribex.app;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActionManage {
    /** Each call as its method name followed by its String arguments, e.g. [doIntentLessonDetail, 5]. */
    public static final List<List<String>> CALLS = Collections.synchronizedList(new ArrayList<>());

    public static class Actions {
        public void doIntentLiveDetail(Context context, String id) {
            record("doIntentLiveDetail", id);
        }

        public void doIntentLessonDetail(Context context, String id) {
            record("doIntentLessonDetail", id);
        }

        public void doIntentNewsDetail(Context context, String id) {
            record("doIntentNewsDetail", id);
        }

        public void doIntentCaseDetail(Context context, String id) {
            record("doIntentCaseDetail", id);
        }

        public void doIntentInvitationDetail(Context context, String id) {
            record("doIntentInvitationDetail", id);
        }

        public void doIntentZhuanquDetail(Context context, String id) {
            record("doIntentZhuanquDetail", id);
        }

        public void doIntentJpkDetail(Context context, String id) {
            record("doIntentJpkDetail", id);
        }

        public void doIntentF2fDetail(Context context, String id) {
            record("doIntentF2fDetail", id);
        }

        public void doIntentPxkDetail(Context context, String id) {
            record("doIntentPxkDetail", id);
        }

        public void doIntentShareDetail(Context context, String id) {
            record("doIntentShareDetail", id);
        }

        public void doIntentLiveList(Context context) {
            record("doIntentLiveList");
        }

        public void doIntentLessonList(Context context) {
            record("doIntentLessonList");
        }

        public void doIntentNewsList(Context context) {
            record("doIntentNewsList");
        }

        public void doIntentCaseList(Context context) {
            record("doIntentCaseList");
        }

        public void doIntentInvitationList(Context context) {
            record("doIntentInvitationList");
        }

        public void doIntentZhuanquList(Context context) {
            record("doIntentZhuanquList");
        }

        public void doIntentPxList(Context context) {
            record("doIntentPxList");
        }

        public void doIntentF2fList(Context context) {
            record("doIntentF2fList");
        }

        public void doIntentMine(Context context) {
            record("doIntentMine");
        }

        public void doIntentRenzheng(Context context) {
            record("doIntentRenzheng");
        }

        public void doIntentRenwu(Context context) {
            record("doIntentRenwu");
        }

        public void doIntentMyDingyue(Context context) {
            record("doIntentMyDingyue");
        }

        public void doIntentJfsc(Context context) {
            record("doIntentJfsc");
        }

        public void doIntentWansxxType(Context context) {
            record("doIntentWansxxType");
        }

        public void doIntentOutToken() {
            record("doIntentOutToken");
        }

        public void doIntentUserInfo(Context context, String userId, String type) {
            record("doIntentUserInfo", userId, type);
        }

        public void doIntentHuatiDtl(Context context, String id, String name, String position) {
            record("doIntentHuatiDtl", id, name, position);
        }

        public void SensorsPage(String page) {
            record("SensorsPage", page);
        }

        public void SensorsContent(String json, String kind, String page) {
            record("SensorsContent", json, kind, page);
        }

        public void SensorsNewDetails(String json, String action, String kind, String page) {
            record("SensorsNewDetails", json, action, kind, page);
        }

        public void SensorsCase(String json, String action, String kind, String page) {
            record("SensorsCase", json, action, kind, page);
        }

        public void SensorsInvita(String json, String action, String kind, String page) {
            record("SensorsInvita", json, action, kind, page);
        }

        /**
         * Every method of Actions ignores its Context and only logs and records its other
         * arguments, so nothing opens and nothing is returned to the caller.
         */
        private static void record(String... call) {
            Log.i("Host", "ActionManage." + Arrays.toString(call));
            CALLS.add(Arrays.asList(call));
        }
    }
}
