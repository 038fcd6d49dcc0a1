package stubs.server

/**
 * Runs the stand-in game server on its own until the process is stopped:
 * `GameServerMainKt [port]` (a free port when none is given). Prints the base URL.
 */
fun main(args: Array<String>) {
    val server = GameServer()
    server.start(args.firstOrNull()?.toIntOrNull() ?: 0)
    println(server.baseUrl)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
