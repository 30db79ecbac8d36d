/*
 * Charges players prices read from the plugin config through the Vault economy held by LazyBed,
 * and tells them the result in chat. payIfEnough reads the price for an item key and checks the
 * balance with hasEnough, then either withdraws the price and sends a payment message or sends a
 * refusal. Both messages build their price text through formatCurrency. LazyBed's economy field
 * must be set before any of these calls.
 */
package com.obviria.lazybed;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Econ {
	
	public static double getConfigPrice(String item) {
		LazyBed plugin = LazyBed.inst();
		// A missing price key yields 0, so an unpriced item costs nothing.
		return plugin.getConfig().getDouble("economy.prices." + item, 0);
	}
	
	public static boolean hasEnough(Player player, double price) {
		LazyBed plugin = LazyBed.inst();
		// A balance exactly equal to the price counts as enough.
		if (plugin.economy.getBalance(player.getName()) >= price) {
			// Player has enough. Allow method to continue.
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean payIfEnough(Player player, String item) {
		LazyBed plugin = LazyBed.inst();
		double price = getConfigPrice(item);
		if (hasEnough(player,price)) {
			plugin.economy.withdrawPlayer(player.getName(), price);
			paymentMessage(player, price);
			return true;
		} else {
			refusalMessage(player, price);
			return false;
		}
	}
	
	public static void paymentMessage(Player player, double price) {
		LazyBed plugin = LazyBed.inst();
		String msg = formatCurrency(plugin.prefix + ChatColor.GRAY + "{PRICE}" + ChatColor.GREEN + " has been removed from your account.", price);
		msg = msg.replace("{PRICE}", Double.toString(price));
		player.sendMessage(msg);
	}
	
	
	public static void refusalMessage(Player player, double price) {
		LazyBed plugin = LazyBed.inst();
		String msg = formatCurrency(plugin.prefix + ChatColor.RED + "You do not have " + ChatColor.GRAY + "{PRICE}.", price);
		msg = msg.replace("{PRICE}", Double.toString(price));
		player.sendMessage(msg);
	}
	
	
	public static String formatCurrency(String message, double price) {
		LazyBed plugin = LazyBed.inst();
		
		boolean suffix = plugin.getConfig().getBoolean("economy.suffix-currency");
		String currency = plugin.economy.currencyNamePlural();
		
		// Trims a trailing ".0" so whole prices show without decimals: 5.0 becomes "5", while 2.5
		// stays "2.5".
		String finalprice = Double.toString(price);
		if (finalprice.endsWith(".0"))
			finalprice = finalprice.substring(0, finalprice.lastIndexOf(".0"));
		
		// The currency name is attached to the placeholder first, then the number is filled in:
		// with suffix on, "{PRICE}" becomes "{PRICE} Dollars" and then "5 Dollars"; with it off,
		// the result is "Dollars 5".
		message = message.replace("{PRICE}", suffix ? "{PRICE} " + currency : currency + " {PRICE}");	
		message = message.replace("{PRICE}", finalprice);
		return message;
	}
}
