/*
 * Runs actions defined by the host through reflection. Each initMethod overload asks RePlugin for
 * the host class loader, loads the host's ActionManage class and takes its first nested class. It
 * then builds a fresh instance of that class, finds the method named by action whose parameter
 * types match the overload's own, and invokes it. Nothing is cached between calls. If the loader
 * is missing, a toast is shown and a NullPointerException is thrown.
 */
package com.seltalio.plugin.content

import android.content.Context

import com.seltalio.plugin.afinal.alert.EToast
import com.qihoo360.replugin.RePlugin

class ActionManage{
    companion object {
        /**
         * These constants are method names on the host's nested class, passed as the action
         * argument.
         */
        val doIntentLessonDetail = "doIntentLessonDetail"
        val  USERINFO="doIntentUserInfo"//个人信息
        val RENZHENG="doIntentRenzheng"//认证
        val WansxxType = "doIntentWansxxType"//完善信息
        val HUATIXIANGQING = "doIntentHuatiDtl"//话题详情
        val sensorsPage="SensorsPage"
        val sensorsContent="SensorsContent"
        val SensorsCase="SensorsCase"
        val sensorsInvita="SensorsInvita"
        val sensorsNewDetails="SensorsNewDetails"
        /**
         * getDeclaredMethod matches the name and the exact parameter list (three Strings here), so
         * a wrong name or arity throws NoSuchMethodException; anything thrown by the host method
         * arrives wrapped in InvocationTargetException.
         */
        fun initMethod(action:String,data:String,type:String,tag:String){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action,String::class.java, String::class.java, String::class.java)
            m.invoke(newActionInstance(), data, type,tag)

        }

        fun initMethod(action:String,data:String,type:String,types:String,tag:String){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action,String::class.java, String::class.java, String::class.java, String::class.java)
            m.invoke(newActionInstance(), data, type,types,tag)

        }
        /**
         * Single-String form, where the one argument is the page name.
         */
        fun initMethod(action:String,pagename:String){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action,String::class.java)
            m.invoke(newActionInstance(),pagename)

        }
        //Intent
        fun initMethod(action:String,context: Context, id: String ,name:String,not:String){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action,Context::class.java,String::class.java, String::class.java, String::class.java)
            m.invoke(newActionInstance(),context, id,name,not)
        }
        /**
         * The Context overloads only match host methods whose first parameter is Context; the
         * String-only overloads above cannot reach them.
         */
        fun initMethod(action:String,context: Context, id: String){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action,Context::class.java,String::class.java)
            m.invoke(newActionInstance(),context, id)
        }
        fun initMethod(action:String,context: Context, id: String ,name:String){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action,Context::class.java,String::class.java, String::class.java)
            m.invoke(newActionInstance(),context, id,name)
        }
        fun initMethod(action:String,context: Context){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action,Context::class.java)
            m.invoke(newActionInstance(),context)

        }
        /**
         * No-argument form, for host methods that take no parameters at all.
         */
        fun initMethod(action:String){
            val act:Class<*> =getDeclareClazz()
            val m = act.getDeclaredMethod(action)
            m.invoke(newActionInstance())

        }
        /**
         * A new instance is made for every call, so no state on it survives between actions; the
         * class needs an accessible no-arg constructor or newInstance throws.
         */
        private fun newActionInstance(): Any {
            return getDeclareClazz().newInstance()
        }


        private fun getDeclareClazz(): Class<*> {
            // Index 0 is the first element of getDeclaredClasses; a host class with no nested
            // classes makes this throw ArrayIndexOutOfBoundsException.
            return getClazz()!!.getDeclaredClasses()[0]
        }

        /**
         * loadClass throws ClassNotFoundException rather than returning null, so the nullable
         * return type only feeds the !! above.
         */
        private fun getClazz(): Class<*>? {
            val loader:ClassLoader? = RePlugin.getHostClassLoader();
            if(loader==null){
                EToast.showToast("ERROR")
                throw NullPointerException()
            }
            return  loader.loadClass("com.evribex.app.ActionManage")
        }

    }
}
