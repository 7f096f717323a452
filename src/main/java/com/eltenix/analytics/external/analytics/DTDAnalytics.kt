/*
 * Turns the game's analytics calls into metrics stored through the SDKClient singleton. initialize
 * has to run first: it applies the log level, tracking switch and user id, stamps a new session
 * id, resets the level to 1, and records a session start plus device info. Every later call
 * records at dataStorage's current level, which in this class only initialize and levelUp change,
 * along with the names of progressions started and not yet finished. Purchase and session events
 * arrive as JSON from their own classes and are flattened into plain Metrics by record.
 */
package com.eltenix.analytics.external.analytics

import android.content.Context
import android.util.Log

import app.purchase.events.SubscriptionEvent
import app.purchase.events.SubscriptionRestoreEvent
import app.purchase.events.Transaction
import app.purchase.events.VirtualPurchaseEvent
import app.session.events.SessionEvent

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.external.DTDTrackingStatus
import com.eltenix.core.data.metrics.Metric
import com.eltenix.core.data.metrics.aggregated.events.CustomEvent
import com.eltenix.core.data.metrics.aggregated.realpayment.RealPaymentMetric
import com.eltenix.core.data.metrics.simple.DeviceInfo
import com.eltenix.core.logic.SDKClient
import com.eltenix.core.utils.log.CoreLog

import core.PurchasePrices

import java.security.MessageDigest

import org.json.JSONArray
import org.json.JSONObject

/**
 * The analytics API the game calls. Every event is recorded in the current user's MetricsStorage
 * at the current level, together with the names of the progressions in progress.
 */
class DTDAnalytics {
    private var appKey: String? = null
    private var configuration = DTDAnalyticsConfiguration()
    /**
     * Read only in initialize, so coppaControlEnable takes effect only when called before
     * initialize.
     */
    private var advertisingIdAllowed = true
    /** Progressions started and not yet finished: place to source, in the order they started. */
    private val inProgress = LinkedHashMap<String, String?>()

    private val client get() = SDKClient.getInstance()
    private val dataStorage get() = client.usersStorages.dataStorage
    /**
     * Re-read on every access, because UsersStorages.setUserId can replace metricsStorage and
     * later calls must write to the new one.
     */
    private val metricsStorage get() = client.usersStorages.metricsStorage

    /**
     * The app is for children: the advertising id is never looked up.
     */
    fun coppaControlEnable() {
        advertisingIdAllowed = false
    }

    fun initialize(appKey: String, configuration: DTDAnalyticsConfiguration, context: Context) {
        this.appKey = appKey
        this.configuration = configuration
        when (configuration.logLevel) {
            DTDLogLevel.Error -> CoreLog.setLevel(Log.ERROR)
            null -> {}
        }
        client.networkStorage.setTrackingEnabled(configuration.trackingAvailability == DTDTrackingStatus.Enable)
        // Runs before anything is recorded: a change of user swaps in a fresh metricsStorage, and
        // the session start belongs there.
        client.usersStorages.setUserId(configuration.userId)
        val start = System.currentTimeMillis()
        dataStorage.sessionId = start
        dataStorage.level = 1
        record("Session start", SessionEvent(start, start, 1, inProgressNames()).getJson())
        addMetric(if (advertisingIdAllowed) DeviceInfo(context) else DeviceInfo(context, ""))
    }

    /**
     * Hands back the SHA-256 of the configured user id, in hex.
     */
    fun getObfuscatedAccountId(callback: (String) -> Unit) {
        // A null user id is replaced by an empty string before hashing; the result is always 64
        // hex characters, two per digest byte.
        val digest = MessageDigest.getInstance("SHA-256").digest((configuration.userId ?: "").toByteArray())
        callback(digest.joinToString("") { "%02x".format(it) })
    }

    fun setTrackingAvailability(value: Boolean) {
        client.networkStorage.setTrackingEnabled(value)
    }

    fun customEvent(eventName: String, parameters: DTDCustomEventParameters) {
        addMetric(CustomEvent(eventName, parameters.values))
    }

    fun currencyAccrual(currencyName: String, currencyAmount: Int, source: String, accrualType: DTDAccrualType) {
        when (accrualType) {
            DTDAccrualType.Bought -> metricsStorage.incrementCounter(dataStorage.level, currencyAmount, currencyName)
            DTDAccrualType.Earned -> metricsStorage.subtractCounter(dataStorage.level, currencyAmount, currencyName)
        }
    }

    fun currentBalance(balance: Map<String, Long>) {
        metricsStorage.setLevel(dataStorage.level, toBalance(balance), false)
    }

    fun levelUp(level: Int, balance: Map<String, Long>) {
        // The new level is passed in directly, and only afterwards does dataStorage switch, so
        // later metrics land on it.
        metricsStorage.setLevel(level, toBalance(balance), true)
        dataStorage.level = level
    }

    fun startProgressionEvent(eventName: String, parameters: DTDStartProgressionEventParameters) {
        // Starting a name already in progress replaces its source but keeps its first position,
        // since LinkedHashMap order ignores re-insertion.
        inProgress[eventName] = parameters.source
    }

    fun finishProgressionEvent(eventName: String, parameters: DTDFinishProgressionEventParameters) {
        // Removed before the metric is added, so the progression list attached to it leaves this
        // one out; a name never started yields a null source.
        val source = inProgress.remove(eventName)
        val metric = Metric("Progression", "pe")
        metric.addParameter("place", eventName)
        metric.addParameter("source", source)
        metric.addParameter("duration", parameters.duration)
        metric.addParameter("success", parameters.successfulCompletion)
        metric.addParameter("spent", HashMap(parameters.spent))
        metric.addParameter("earned", HashMap(parameters.earned))
        addMetric(metric)
    }

    fun realCurrencyPayment(orderId: String, price: Double, productId: String, currencyCode: String) {
        addMetric(RealPaymentMetric(productId, orderId, price.toFloat(), currencyCode))
    }

    fun subscriptionPayment(orderId: String, price: Double, productId: String, currencyCode: String) {
        val event = SubscriptionEvent(
            dataStorage.sessionId, dataStorage.level, price, orderId, productId, currencyCode, inProgressNames()
        )
        record("Subscription", event.getJson())
    }

    /**
     * One transaction per product, holding the order ids of its purchases (each a store purchase's
     * JSON).
     */
    fun subscriptionHistory(purchases: List<String>) {
        // Each string must be JSON holding productId and orderId, or JSONException escapes.
        // Example: purchases of products A, B, A give two transactions, A holding both its order
        // ids, in first-seen order.
        val transactions = purchases.map { JSONObject(it) }
            .groupBy { it.getString("productId") }
            .map { (productId, items) -> Transaction(productId, JSONArray(items.map { it.getString("orderId") })) }
        record("Subscription history", SubscriptionRestoreEvent(dataStorage.sessionId, transactions).getJson())
    }

    fun virtualCurrencyPayment(
        purchaseId: String,
        purchaseType: String,
        purchaseAmount: Int,
        purchasePrice: Int,
        purchaseCurrency: String
    ) {
        val level = dataStorage.level
        val event = VirtualPurchaseEvent(
            level, dataStorage.sessionId, purchaseAmount.toLong(),
            PurchasePrices(mapOf(purchaseCurrency to purchasePrice)), purchaseType, purchaseId, inProgressNames()
        )
        record("Virtual purchase", event.getJson())
        metricsStorage.setCounter(level, purchasePrice, purchaseCurrency)
    }

    /**
     * A fresh copy, so later starts and finishes don't change lists already handed to events.
     */
    private fun inProgressNames() = ArrayList(inProgress.keys)

    /**
     * Balances are narrowed to Int and wrap past Int.MAX_VALUE: 3000000000 becomes -1294967296.
     */
    private fun toBalance(balance: Map<String, Long>) = HashMap(balance.mapValues { it.value.toInt() })

    /**
     * An event recorded as a plain Metric under its code, holding the fields of its JSON.
     */
    private fun record(name: String, json: String) {
        // Every top-level key, code included, becomes a parameter; nested values stay JSONObject
        // or JSONArray. JSON without a code key throws.
        val fields = JSONObject(json)
        val metric = Metric(name, fields.getString("code"))
        fields.keys().forEach { metric.addParameter(it, fields.get(it)) }
        addMetric(metric)
    }

    private fun addMetric(metric: Metric) {
        metricsStorage.addMetric(dataStorage.level, metric, inProgressNames())
    }
}
