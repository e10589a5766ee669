package chargeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 计费上报服务器的替身（不是游戏的服务器）：在127.0.0.1上收下ChargeUtils的上报，打印出来，回答200。
 * 启动：java -cp target/classes chargeserver.ChargeServer [端口，默认8080]
 */
public class ChargeServer {
	private final HttpServer mServer;
	private final List<String> mReports = new CopyOnWriteArrayList<String>();

	public ChargeServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", exchange -> {
			String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("charge report: " + report);
			mReports.add(report);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/* 收到的上报，供测试读 */
	public List<String> getReports() {
		return mReports;
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new ChargeServer(port);
		System.out.println("charge server on http://127.0.0.1:" + port + "/charge");
	}
}
