package com.lanladex.ta.stubs;

import com.lanladex.ta.stubs.asset.AssetServerStandIn;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the asset stand-in once per JVM on a free port with a root folder holding asset_cfg.xml
 * (life cycle AD) and the stand-in's schemas and assets, and points AssetLocator's
 * asset.properties (the copy in this module's test classes wins on the class path) at it.
 */
public final class AssetFixture {
	public static AssetServerStandIn server;
	public static File root;

	public static synchronized AssetServerStandIn start() throws Exception {
		if (server != null)
			return server;
		root = Files.createTempDirectory("qaasset").toFile();
		server = new AssetServerStandIn(0, root);
		server.start();
		String base = "http://127.0.0.1:" + server.getPort();
		for (String f : new String[] { "schemas/hd:db30-engine.dtd", "assets/images/dot.gif", "assets/docs/welcome.html" })
			copy("/com/lanladex/ta/stubs/asset/root/" + f, new File(root, f));
		String cfg = "<?xml version='1.0'?>\n<hd:asset_cfg_list xmlns:hd='http://www.lanladex.com/HD' default_base_url='" + base + "/assets/$TYPE/$FILE'>\n"
				+ "<hd:asset_cfg data_type='schemas' lang_cd='en_US' base_url='" + base + "/schemas/$FILE' cache_method='memory_cache'/>\n"
				+ "<hd:asset_cfg data_type='images' base_url='" + base + "/assets/images/$FILE' cache_method='disk_cache' flush_on_start='true' cache_path='" + new File(root, "cache") + "'/>\n"
				+ "<hd:asset_cfg data_type='docs' base_url='" + base + "/assets/docs/$FILE' cache_method='no_cache'/>\n"
				+ "<hd:asset_cfg data_type='docs' sub_type='ext' base_url='" + base + "/assets/docs/$FILE' cache_method='redirect'/>\n"
				+ "</hd:asset_cfg_list>\n";
		write(new File(root, "config/AD/asset_cfg.xml"), cfg);
		File classes = new File(AssetFixture.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		write(new File(classes, "com/lanladex/ta/aa/asset/asset.properties"), "config.base.url=" + base + "/config\nhost.LCP=AD\n");
		return server;
	}

	private static void copy(String resource, File to) throws Exception {
		to.getParentFile().mkdirs();
		try (InputStream in = AssetFixture.class.getResourceAsStream(resource)) {
			Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}
}
