package app.wallet

import app.launcher2.StoreParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import rules.ApiRules

/** The rules the paid jobs rest on: which calls the token may make, and what a payment reply must hold. */
class PaymentRulesTest {
    /** The hosting, payment and quest calls pass the allow-list; their look-alikes do not. */
    @Test fun allowListTakesTheJobsCallsOnly() {
        for ((method, path) in listOf(
            "POST" to "hosting/servers", "POST" to "hosting/servers/srv1/start", "DELETE" to "hosting/servers/srv1",
            "GET" to "hosting/servers/srv1/console?after=12", "POST" to "hosting/servers/srv1/console",
            "PUT" to "hosting/servers/srv1/access", "POST" to "payments/topup", "GET" to "payments/pay-7",
            "POST" to "payments/plus", "PUT" to "payments/plus", "GET" to "quests", "POST" to "quests/2/claim",
        )) assertTrue("$method $path", ApiRules.isAllowed(method, path))
        for ((method, path) in listOf(
            "GET" to "hosting/servers/srv1/console?after=1&x=2", "POST" to "hosting/servers/srv1/restart",
            "DELETE" to "hosting/servers/../admin", "POST" to "quests/two/claim", "DELETE" to "payments/plus",
            "GET" to "payments/pay-7/refund", "POST" to "payments",
        )) assertFalse("$method $path", ApiRules.isAllowed(method, path))
    }

    /** A payment's id must be plain, its page https; the sum shown adds the bonus, in whole units. */
    @Test fun paymentReplyChecked() {
        val paid = StoreParser.parsePayment("""{"payment":{"id":"pay-7","status":"succeeded","confirmationUrl":"http://pay.example/7","amount":100000,"bonus":5000}}""")!!
        assertEquals("pay-7" to "succeeded", paid.id to paid.status)
        assertNull(paid.url)
        assertEquals("1 050 вордов", StoreParser.formatRubles(paid.amountKop + paid.bonusKop))
        assertNull(StoreParser.parsePayment("""{"payment":{"id":"pay_7","status":"pending"}}"""))
        assertNull(StoreParser.parsePayment("""{"id":"pay-7"}"""))
        assertEquals("1 ворд", StoreParser.formatRubles(199))
    }
}
