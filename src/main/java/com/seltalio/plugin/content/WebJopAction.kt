/*
 * Maps an integer type code to a method name on the host's ActionManage and calls it, all inside
 * the constructor. Each IntentUtil overload reloads the host class through RePlugin, instantiates
 * its first nested class and invokes the named method reflectively, matched by arity. The three
 * overloads take (Context, String), (Context) or nothing. When the host loader is null, a toast is
 * shown and the call returns without throwing.
 */
package com.seltalio.plugin.content

import android.content.Context

import com.seltalio.plugin.afinal.alert.EToast
import com.qihoo360.replugin.RePlugin

/**
 * 跳转 通过宿主的 ActionManage 跳转
 * */
class WebJopAction {
    /**
     * The when has no else, so codes outside the listed ones, such as 10, 19, 20 or 38, do
     * nothing.
     */
    constructor(context: Context,  type: Int,data:String){
        when(type){
            // Detail codes 1–9 and 31 pass data as the id; list and account codes 11–25 ignore
            // data.
            1->IntentUtil("doIntentLiveDetail",context,data)
            2-> IntentUtil("doIntentLessonDetail",context,data)
            3-> IntentUtil("doIntentNewsDetail",context,data)
            4-> IntentUtil("doIntentCaseDetail",context,data)
            5-> IntentUtil("doIntentInvitationDetail",context,data)

            6-> IntentUtil("doIntentZhuanquDetail",context,data)
            7-> IntentUtil("doIntentJpkDetail",context,data)
            8-> IntentUtil("doIntentF2fDetail",context,data)
            9-> IntentUtil("doIntentPxkDetail",context,data)
            //10 保留
            11-> IntentUtil("doIntentLiveList",context)
            12-> IntentUtil("doIntentLessonList",context)
            13-> IntentUtil("doIntentNewsList",context)
            14-> IntentUtil("doIntentCaseList",context)
            15-> IntentUtil("doIntentInvitationList",context)
            16-> IntentUtil("doIntentZhuanquList",context)
            17-> IntentUtil("doIntentPxList",context)
            18-> IntentUtil("doIntentF2fList",context)
            21 ->IntentUtil("doIntentMine",context)//个人中心
            22 ->IntentUtil("doIntentRenzheng",context)//认证
            23 ->IntentUtil("doIntentRenwu",context)//我的任务
            24 ->IntentUtil("doIntentMyDingyue",context)//我的订阅
            25 ->IntentUtil("doIntentJfsc",context)//积分商城

            31->IntentUtil("doIntentShareDetail",context,data)
            // Code 37 uses neither context nor data.
            37->IntentUtil("doIntentOutToken")

        }

    }

    /**
     * getDeclaredMethod sees only methods declared on the nested class itself, not inherited ones,
     * with the exact (Context, String) signature.
     */
    fun IntentUtil(action: String, context: Context,  id: String){
        val loader:ClassLoader? = RePlugin.getHostClassLoader();
        if(loader==null){
            EToast.showToast("ERROR")
            return
        }
        val act:Class<*> =  loader.loadClass("com.evribex.app.ActionManage")
        // As in ActionManage, index 0 picks the first nested class and a new instance is made per
        // call.
        val actionClass = act.getDeclaredClasses()[0]
        val instance = actionClass.newInstance()

        val m = actionClass.getDeclaredMethod(action,Context::class.java, String::class.java)
        m.invoke(instance,context,id)

    }

    fun IntentUtil(action: String, context: Context){
        val loader:ClassLoader? = RePlugin.getHostClassLoader();
        if(loader==null){
            EToast.showToast("ERROR")
            return
        }
        val act:Class<*> =  loader.loadClass("com.evribex.app.ActionManage")
        val actionClass = act.getDeclaredClasses()[0]
        val instance = actionClass.newInstance()

        val m = actionClass.getDeclaredMethod(action
                ,Context::class.java
        )
        m.invoke(instance,context)

    }

    /**
     * No-argument form, used only by code 37.
     */
    fun IntentUtil(action: String){
        val loader:ClassLoader? = RePlugin.getHostClassLoader();
        if(loader==null){
            EToast.showToast("ERROR")
            return
        }
        val act:Class<*> =  loader.loadClass("com.evribex.app.ActionManage")
        val actionClass = act.getDeclaredClasses()[0]
        val instance = actionClass.newInstance()

        val m = actionClass.getDeclaredMethod(action)
        m.invoke(instance)

    }


}
