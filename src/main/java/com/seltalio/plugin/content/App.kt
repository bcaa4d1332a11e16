/*
 * Plugin Application that sets up logging and the HTTP library at startup, then fills user from
 * the host. Host services arrive as RePlugin global binders looked up by name, wrapped as AIDL
 * proxies and cached in fields on first use. Token and host name reads return "" when the binder
 * is absent or throws RemoteException.
 */
package com.seltalio.plugin.content

import android.os.RemoteException

import com.seltalio.plugin.afinal.BaseApplication
import com.seltalio.plugin.afinal.log.ELog
import com.seltalio.plugin.content.bean.UserPersonalData
import com.seltalio.plugin.httplibr.HttpConfig
import com.seltalio.plugin.httplibr.http.JsonConverter
import com.seltalio.plugin.httplibr.http.RedirectInterceptor
import com.seltalio.plugin.httplibr.util.OSUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import com.evribex.app.AppConfig
import com.evribex.app.User

class App : BaseApplication(), JsonConverter.OnJsonConverterLister {

    override fun outLogin() {
        // Type 37 makes WebJopAction call the host's no-argument doIntentOutToken, so the empty
        // data string is never read.
        WebJopAction(get(),37,"")
    }

    /**
     * These stay null until the first getter call; if no binder is registered, the lookup is
     * retried on the next call.
     */
    private var appConfigGlobal:AppConfig?=null
    private var appUserGlobal: User?=null
    var user:UserPersonalData?=null

    companion object {
        fun get() : App {
            return BaseApplication.get() as App
        }
    }

    override fun onCreate() {
        super.onCreate()
        ELog.setTag("centent")

        // The token listener returns getToken(), so the token is read from the host binder each
        // time the callback runs, not stored here.
        HttpConfig.newBuilder(get()).isDebug(false).setLoggerTag("PluginLogg").setJsonConverter(this).setDeviceid(OSUtil.getDeviceId(this))
                .setTokenLister(object : RedirectInterceptor.OnRedirectInterceLister {
                    override fun OnGetToken(): String {
                        return getToken()
                    }

                }).builder()


        // Runs after HttpConfig is built, so a failed user load leaves the HTTP setup in place.
        getUserData()
    }
    fun getHostConfigBinder(): AppConfig? {
        if(appConfigGlobal==null){
           appConfigGlobal =  AppConfig.Stub.asInterface(
                   RePlugin.getGlobalBinder("hostAppConfig")
           )
        }

        return appConfigGlobal
    }
    fun getHostUserBinder(): User? {
        if(appUserGlobal==null){
            appUserGlobal = User.Stub.asInterface(
                   RePlugin.getGlobalBinder("hostUser")
            )
        }

        return appUserGlobal
    }
    private fun getToken():String{
        try {

          return  getHostUserBinder()?.token?:""
        }catch (e:RemoteException){
            return ""
        }
    }
    fun getUserData(){

        try {
            get().user =  Gson().fromJson(getHostUserBinder()?.user,UserPersonalData::class.java) as UserPersonalData
        } catch (e: RemoteException) {
            e.printStackTrace()
        }catch (e:RuntimeException) {
            ELog.d("宿主数据填充失败")
        }catch (e:NoClassDefFoundError){
            ELog.d("宿主数据填充失败")
        }
    }
    fun getHostName(): String {
        try {
            // With no binder registered the name is empty, as when the host cannot answer.
            return getHostConfigBinder()?.domain ?: ""
        } catch (e: RemoteException) {
            return ""
        }
    }

}
