/*
 * Stand-in for the maker's ad and config server, which can't be had here.
 * The game reaches it as its HTTP proxy (http.proxyHost, http.proxyPort), so
 * the hosts in the game's code stay as they are. It answers
 * - get_mmit_config.aspx (LoadingScreen.URL) with the configuration it was
 *   given, "duration#metadata#blockdata" (by default one that turns ads on),
 *   or "0";
 * - the banner paths, /NewBannerHandler/.../bannerN.jpg, with a plain
 *   single-colour JPEG;
 * - get_mmit_ads_j2me.aspx (ServerAdsHandler) with two banner image URLs and
 *   their two click URLs.
 *
 * java stubs/server/adserver/AdServer.java PORT [CONFIG]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class AdServer {

	/** Ads at launch, middle and exit; Vserv first, BuzzCity second; no paid app. */
	public static final String DEFAULT_CONFIG = "30#0#111_vb_0_";
	public static final String BANNER_PATH = "http://banners.example/NewBannerHandler/240x320t/banner";

	public static void main(String[] args) throws IOException {
		Start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_CONFIG);
	}

	/**
	 * Serves on the loopback port aPort (0: any free one).
	 */
	public static HttpServer Start(int aPort, String aConfig) throws IOException {
		final byte[] config = aConfig.getBytes("UTF-8");
		final byte[] ads = (BANNER_PATH + "1.jpg<br/>" + BANNER_PATH + "1.html<br/>" + BANNER_PATH + "2.jpg<br/>" + BANNER_PATH + "2.html").getBytes("UTF-8");
		BufferedImage image = new BufferedImage(240, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, 0xFF6F00);
			}
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		final byte[] banner = jpeg.toByteArray();

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 0);
		server.createContext("/adsserver/get_mmit_config.aspx", e -> Answer(e, config));
		server.createContext("/adsserver/get_mmit_ads_j2me.aspx", e -> Answer(e, ads));
		server.createContext("/NewBannerHandler/", e -> Answer(e, banner));
		server.start();
		System.out.println("Ad server stand-in on port " + server.getAddress().getPort() + ", config " + aConfig);
		return server;
	}

	static void Answer(HttpExchange aExchange, byte[] aBody) throws IOException {
		aExchange.sendResponseHeaders(200, aBody.length);
		OutputStream out = aExchange.getResponseBody();
		out.write(aBody);
		out.close();
	}
}
