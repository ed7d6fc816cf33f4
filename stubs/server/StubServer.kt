// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

fun log(message: String) = println("[stub-server] $message")

/** The stub backend: StubServer().start() in a test, then point the app at [baseUrl]. */
class StubServer(seedFile: File = File("stubs/server/seed.json")) {
    val state: State = State(seedFile)
    val router: Router = Router(state).apply {
        appRoutes()
        accountRoutes()
        notificationRoutes()
        authRoutes()
        loyaltyRoutes()
        establishmentRoutes()
        profileRoutes()
        privateNotificationRoutes()
        feedbackRoutes()
        newsRoutes(state) // before deliveryRoutes: /api/v1/orders/active is not an order id
        deliveryRoutes(state)
        addressRoutes()
        orderRoutes(state)
        // Another area: add a file with `fun Router.xxxRoutes()` and call it here.
    }
    private var server: HttpServer? = null

    val port: Int get() = server?.address?.port ?: error("stub server not started")
    val baseUrl: String get() = "http://localhost:$port/"

    /** Binds 127.0.0.1 on [port] (0 = a free port) and serves until [stop]. */
    fun start(port: Int = 0): StubServer = apply {
        check(server == null) { "stub server already started" }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { router.handle(it) }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            start()
        }
        log("listening on $baseUrl")
    }

    fun stop() {
        server?.let { it.stop(0); (it.executor as? java.util.concurrent.ExecutorService)?.shutdownNow() }
        server = null
    }
}

/** Runs the stub server alone: port from args[0] (default 8080), until killed. */
fun main(args: Array<String>) {
    val server = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println(server.baseUrl)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    CountDownLatch(1).await()
}
