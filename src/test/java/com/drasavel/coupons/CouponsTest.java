/*
 * Drives the plug-in end to end through the Server stub. Each test builds a fresh server in a
 * JUnit temporary folder, feeds it console lines with run, and checks the text captured from
 * System.out, where the stub logger and command senders print. restart keeps the folder, so
 * config.yml and data.yml carry over, and data.yml is also read back directly to check redeem
 * counts.
 */
package com.drasavel.coupons;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.drasavel.coupons.events.CouponRedeemEvent;
import com.drasavel.coupons.objects.Coupon;
import com.drasavel.coupons.utils.VersionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the stand-in server in a temporary folder with the plug-in loaded from its plugin.yml.
class CouponsTest {

	/**
	 * JUnit gives each test a new empty folder, so no config.yml or data.yml exists when start
	 * builds the server.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;

	@BeforeEach
	void start() throws Exception {
		System.setOut( new PrintStream( out, true, UTF_8 ) );
		server = new Server( folder, "1.21.4" );
	}

	@AfterEach
	void stop() {
		// Stops only while Main.getPlugin is non-null, since disableRestoresConfigAndClearsState
		// calls server.stop itself.
		if ( Main.getPlugin() != null ) {
			server.stop();
		}
		System.setOut( stdout );
	}

	/**
	 * Disables the current plug-in before building a new server on the same folder, so the new one
	 * loads the files the old one wrote and reports the given MC version.
	 */
	private void restart( String version ) throws Exception {
		server.stop();
		server = new Server( folder, version );
	}

	private String run( String... lines ) {
		out.reset();
		for ( String line : lines ) {
			server.console( line );
		}
		return out.toString( UTF_8 );
	}

	private File file( String name ) {
		return new File( folder, "plugins/Coupons/" + name );
	}

	/**
	 * The two-space indent nests gift under the last top-level section of the default config.yml,
	 * and the reload picks it up. Its actions message the player, have the console give one
	 * example coupon, and run coupons list as the player.
	 */
	private void addGiftCoupon() throws Exception {
		Files.writeString( file( "config.yml" ).toPath(), "  gift:\n    item:\n      type: BOOK\n      name: Gift\n    actions:\n    - '[message] &aThanks %player%'\n    - '[console] coupons give %player% example 1'\n    - '[player] coupons list'\n", StandardOpenOption.APPEND );
		run( "coupons reload" );
	}

	/**
	 * Reads the saved file, not the plug-in's memory. The stub's name-based UUID keeps the path
	 * the same after a restart, and a missing path reads as 0.
	 */
	private int uses( String player ) {
		return YamlConfiguration.loadConfiguration( file( "data.yml" ) ).getInt( "data." + Bukkit.getServer().getPlayer( player ).getUniqueId() + ".example" );
	}

	@Test
	void enableWritesFilesAndLoadsCoupons() {
		// Read without run, which would reset out, so the enable log printed during start is still
		// there.
		assertTrue( out.toString( UTF_8 ).contains( "[Coupons] Loaded 1 Coupons into memory!" ) );
		assertTrue( file( "config.yml" ).exists() && file( "data.yml" ).exists() );
	}

	/**
	 * Alex joins with no permissions, so even coupons list run as Alex is refused, and give
	 * without coupon and amount is a syntax error.
	 */
	@Test
	void helpAndPermissionAndSyntax() {
		assertTrue( run( "coupons" ).contains( "/coupons giveall <coupon> <amount>" ) );
		assertTrue( run( "join Alex", "as Alex coupons list" ).contains( "[Alex] \u00a7cYou do not have permission to do that." ) );
		assertTrue( run( "coupons give Alex" ).contains( "Incorrect syntax" ) );
	}

	@Test
	void reloadRereadsAndRestoresConfig() throws Exception {
		addGiftCoupon();
		assertTrue( run( "coupons list" ).contains( "- gift" ) );
		// gift is listed only after addGiftCoupon's reload. Once config.yml is deleted, reload
		// still reports success and gift is gone.
		file( "config.yml" ).delete();
		assertTrue( run( "coupons reload" ).contains( "Reloaded the config." ) );
		assertFalse( run( "coupons list" ).contains( "- gift" ) );
	}

	@Test
	void listNamesEachCoupon() {
		assertEquals( "[CONSOLE] - example", run( "coupons list" ).trim() );
	}

	@Test
	void giveAddsCouponsAndRejectsBadArguments() {
		String log = run( "join Alex", "coupons give Alex example 2", "inv Alex" );
		assertTrue( log.contains( "[Alex] \u00a7aYou received 2 example coupon(s) from CONSOLE." ) && log.contains( "Gave Alex 2 example coupon(s)." ) );
		// Slot 0 is the main hand in the stub inventory, and addItem fills the first empty slot,
		// so the given stack lands there.
		assertTrue( log.contains( "main hand: PAPER x2 \u00a7aExample Coupon" ) );
		log = run( "coupons give Bob example 1", "coupons give Alex nope 1", "coupons give Alex example x" );
		assertTrue( log.contains( "Cannot find the player Bob." ) && log.contains( "Cannot find the coupon nope." ) && log.contains( "x is not a number." ) );
	}

	@Test
	void giveAllGivesEveryOnlinePlayer() {
		String log = run( "join Alex", "join Bob", "coupons giveall example 3", "inv Alex", "inv Bob" );
		// Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the matches:
		// Alex and Bob each hold PAPER x3, giving three pieces and a count of 2.
		assertEquals( 2, log.split( "main hand: PAPER x3", -1 ).length - 1 );
		assertTrue( log.contains( "Gave 3 example coupon(s) to every online player." ) );
	}

	@Test
	void redeemRunsActionsCountsUseAndTakesOne() {
		// coupons.use.example lets Alex redeem. Of the two coupons given, one is taken and
		// data.yml records one use.
		String log = run( "join Alex coupons.use.example", "coupons give Alex example 2", "click Alex", "inv Alex" );
		assertTrue( log.contains( "[Alex] \u00a7aThanks Alex, you redeemed the example coupon!" ) );
		assertTrue( log.contains( "main hand: PAPER x1" ) );
		assertEquals( 1, uses( "Alex" ) );
	}

	@Test
	void redeemNeedsPermission() {
		String log = run( "join Alex", "coupons give Alex example 1", "click Alex", "inv Alex" );
		assertTrue( log.contains( "You do not have permission to redeem the example coupon." ) && log.contains( "main hand: PAPER x1" ) );
	}

	@Test
	void redeemLimitIsKeptAcrossRestart() throws Exception {
		String log = run( "join Alex coupons.redeem.example", "coupons give Alex example 5", "click Alex", "click Alex", "click Alex" );
		assertEquals( 3, log.split( "Thanks Alex", -1 ).length - 1 );
		// After the restart Alex rejoins with an empty inventory. The new coupon's click is
		// refused with the saved count of 3, and the coupon stays.
		restart( "1.21.4" );
		log = run( "join Alex coupons.redeem.example", "coupons give Alex example 1", "click Alex", "inv Alex" );
		assertTrue( log.contains( "You have redeemed the example coupon 3 times" ) && log.contains( "main hand: PAPER x1" ) );
		assertEquals( 3, uses( "Alex" ) );
	}

	@Test
	void lastItemIsClearedFromTheHandHoldingIt() throws Exception {
		assertFalse( run( "join Alex coupons.use.example", "coupons give Alex example 1", "click Alex", "inv Alex" ).contains( "hand" ) );
		Player alex = Bukkit.getServer().getPlayer( "Alex" );
		alex.getInventory().setItemInMainHand( new ItemStack( Material.PAPER ) );
		// A single coupon in the off hand next to plain paper checks that only the hand holding
		// the used item is cleared.
		alex.getInventory().setItemInOffHand( new ItemStack( Coupon.getCoupon( "example" ).getItemStack() ) );
		alex.getInventory().getItemInOffHand().setAmount( 1 );
		Bukkit.getServer().getPluginManager().callEvent( new PlayerInteractEvent( alex, Action.RIGHT_CLICK_AIR, alex.getInventory().getItemInOffHand() ) );
		// The trailing null is the plain paper's display name, and no off-hand line remains.
		assertEquals( "[inv] main hand: PAPER x1 null", run( "inv Alex" ).trim() );
		restart( "1.8.8" );
		assertFalse( run( "join Alex coupons.use.example", "coupons give Alex example 1", "click Alex", "inv Alex" ).contains( "hand" ) );
	}

	@Test
	void actionsRunAsConsolePlayerAndMessage() throws Exception {
		addGiftCoupon();
		// coupons.commands.list lets the [player] action's coupons list run as Alex, and the
		// [console] action adds an example coupon.
		String log = run( "join Alex coupons.use.gift coupons.commands.list", "coupons give Alex gift 1", "click Alex", "inv Alex" );
		assertTrue( log.contains( "[Alex] \u00a7aThanks Alex" ) && log.contains( "[Alex] - gift" ) );
		assertTrue( log.contains( ": PAPER x1 \u00a7aExample Coupon" ) && !log.contains( "BOOK" ) );
	}

	@Test
	void otherPluginsSeeCouponsAndRedeemEvents() {
		List<CouponRedeemEvent> events = new ArrayList<>();
		Bukkit.getServer().getPluginManager().registerEvents( new Listener() {
			@EventHandler
			public void onRedeem( CouponRedeemEvent e ) {
				events.add( e );
			}
		}, Main.getPlugin() );
		run( "join Alex coupons.use.example", "coupons give Alex example 1" );
		Player alex = Bukkit.getServer().getPlayer( "Alex" );
		assertSame( Main.getCoupons().get( 0 ), Coupon.getCoupon( alex.getInventory().getItemInMainHand() ) );
		run( "click Alex" );
		assertSame( alex, events.get( 0 ).getPlayer() );
		// Expects name lookup to ignore case, so EXAMPLE finds the example coupon.
		assertSame( Coupon.getCoupon( "EXAMPLE" ), events.get( 0 ).getPouch() );
	}

	@Test
	void disableRestoresConfigAndClearsState() {
		// config.yml is deleted before stop, so its existence afterwards shows the disable wrote
		// it again. The coupon list must also be null.
		file( "config.yml" ).delete();
		server.stop();
		assertTrue( file( "config.yml" ).exists() );
		assertNull( Main.getCoupons() );
	}

	@Test
	void versionIsReadFromTheServerVersion() {
		assertArrayEquals( new int[] { 1, 8, 8 }, VersionManager.getMCVersion( "git-Spigot-21fe707 (MC: 1.8.8)" ) );
		assertArrayEquals( new int[] { 1, 21, 4 }, VersionManager.getMCVersion( "git-Paper-232 (MC: 1.21.4)" ) );
	}
}
