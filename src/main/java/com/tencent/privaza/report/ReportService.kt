/*
 * Implements ReportServiceProtocol by passing page and event tracking to MtaReporter. When a flag
 * asks for it, the event also goes to the report server through ReportHelper. Each event starts
 * from the user, app, device and network fields built by buildCommonProperties, with the caller's
 * properties laid on top. Page tracking holds one pending page in currentPage: reportEvent begins
 * a page and reportEventStart ends it, logging any overlap or an end with no begin. Duration
 * reports need traceEventStartWithFlags with recordDuration true to run before
 * traceEventEndWithFlags with reportAEvent true.
 */
package com.tencent.privaza.report

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.tencent.gpframework.behaviortrack.mta.MtaReporter
import com.tencent.privaza.framework.common.channel.ChannelHelper
import com.tencent.privaza.framework.common.device.HttpCookieUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

import app.service.ServiceManager
import app.log2.Logger
import app.common.base.util.PackageUtils

import java.util.Properties

/**
 * report service implement
 */
class ReportService : ReportServiceProtocol {

    /**
     * Page begun by reportEvent and not yet ended; empty means none is pending, and only one page
     * is held at a time.
     */
    private var currentPage = ""

    /**
     * Begins page tracking. An empty name is ignored, and a repeated or overlapping begin is only
     * logged; the new page then replaces whatever was pending.
     */
    override fun reportEvent(context: Context, pageName: String) {

        if (TextUtils.isEmpty(pageName)) {
            return
        }

        if (currentPage.isNotEmpty()) {

            if (currentPage == pageName) {
                Logger.e("report", "page[$pageName] report dup begin")
            } else {
                Logger.e("report", "page[$pageName] report begin while page[$currentPage] report pending")
            }
        }

        currentPage = pageName;
        MtaReporter.trackPageBegin(pageName)
    }

    /**
     * Ends page tracking. trackPageEnd runs for any non-empty name before the checks, so it runs
     * even with no matching begin. currentPage is cleared in every case.
     */
    override fun reportEventStart(context: Context, pageName: String) {

        if (TextUtils.isEmpty(pageName)) {
            return
        }

        MtaReporter.trackPageEnd(pageName)
        if (currentPage.isEmpty()) {
            Logger.e("report", "page[$pageName] report end without begin")
        } else if (currentPage != pageName) {
            Logger.e("report", "page[$pageName] report end while page[$currentPage] report pending")
        }
        currentPage = "";
    }

    /**
     * The three plain trace methods pass false as the flag, so they reach MtaReporter only and
     * never the report server.
     */
    override fun traceEvent(context: Context, eventName: String, properties: Properties?) {
        traceEventWithFlags(context, eventName, properties, false, null)
    }

    override fun traceEventStart(context: Context, eventName: String, properties: Properties?) {
        traceEventStartWithFlags(context, eventName, properties, false, null)
    }

    override fun traceEventEnd(context: Context, eventName: String, properties: Properties?) {
        traceEventEndWithFlags(context, eventName, properties, false, null)
    }

    override fun traceEventWithFlags(context: Context, eventName: String, properties: Properties?,
                                     reportAEvent: Boolean, properties2: Properties?) {
        // Caller properties go in after the common ones, so a caller key such as eventId overrides
        // the common value.
        val ps = buildCommonProperties(context, eventName)
        if (properties != null) {
            ps.putAll(properties)
        }
        if (reportAEvent) {
            // The server copy adds properties2 last, so it can override both sets, while
            // MtaReporter still gets ps without properties2.
            val mapProperties = Properties()
            mapProperties.putAll(ps)
            mapProperties.putAll(properties2 ?: Properties())
            ReportHelper.reportEvent(eventName, mapProperties)
        }
        MtaReporter.trackEvent(eventName, ps)
        onEventReported(eventName, ps)
    }

    override fun traceEventStartWithFlags(context: Context, eventName: String, properties: Properties?,
                                     recordDuration: Boolean, properties2: Properties?) {
        // This mark must come before the matching traceEventEndWithFlags call for a duration to be
        // sent; without it, the end finds nothing.
        if (recordDuration) {
            ReportHelper.markEventStart(eventName)
        }

        val ps = buildCommonProperties(context, eventName)
        if (properties != null) {
            ps.putAll(properties)
        }
        MtaReporter.trackEventBegin(eventName, ps)
        onEventReported(eventName, ps)
    }

    override fun traceEventEndWithFlags(context: Context, eventName: String, properties: Properties?,
                                     reportAEvent: Boolean, properties2: Properties?) {
        val ps = buildCommonProperties(context, eventName)

        if (properties != null) {
            ps.putAll(properties)
        }
        // A duration report goes out only if a mark exists for this name and at least one whole
        // second has passed; otherwise ReportHelper sends nothing.
        if (reportAEvent) {
            val mapProperties = Properties()
            mapProperties.putAll(ps)
            mapProperties.putAll(properties2 ?: Properties())
            ReportHelper.reportEventDuration(eventName, mapProperties)
        }
        MtaReporter.trackEventEnd(eventName, ps)
        onEventReported(eventName, ps)
    }

    /**
     * Builds the fields shared by every event. User id and login type are set only when the
     * session service is present. Event id, app id, channel, device identifiers, OS version,
     * network type, carrier, MAC and client version are always added. Appending "" turns numbers
     * into strings.
     */
    @SuppressLint("HardwareIds")
    private fun buildCommonProperties(context: Context, eventName: String): Properties {
        val properties = Properties()
        val service = ServiceManager.getService(SessionServiceProtocol::class.java)
        if (service != null) {
            properties["userId"] = service.userId.toString() + ""
            properties["cLoginType"] = service.loginType.toString() + ""
        }
        properties["eventId"] = eventName
        properties["appid"] = ServiceManager.getService(BuildConfigServiceProtocol::class.java).getAppId() + ""
        properties["cChannelId"] = ChannelHelper.getChannel(context)
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        properties["cDeviceId"] = deviceId
        properties["cSystemVersionCode"] = Build.VERSION.SDK_INT.toString() + ""
        properties["cSystemVersionName"] = Build.VERSION.RELEASE
        properties["cDeviceNet"] = NetworkUtils.getNetworkType(context).toString() + ""
        properties["cDeviceSP"] = NetworkUtils.getServiceProvider(context)
        properties["cDeviceMac"] = NetworkUtils.getMacAddress(context).toString() + ""
        properties["cClientVersionCode"] = PackageUtils.getVersionCode(context).toString()
        properties["cClientVersionName"] = PackageUtils.getVersionName(context)
        properties["cIdentify"] = HttpCookieUtils.getDeviceIdentifier(context)
        properties["mac"] = HttpCookieUtils.getAndroidIdOrDevice(context)
        return properties
    }

    /**
     * Switches MtaReporter on or off; ReportHelper's server reports do not check this switch.
     */
    override fun setReportEnabled(enabled: Boolean) {
        MtaReporter.setEnabled(enabled)
    }

    private fun onEventReported(eventName: String, properties: Properties) {
    }

    companion object {
    }
}
