// Stand-in for Vault's Economy and an economy plugin behind it.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/** Balances in memory, by player name. */
public class Economy {
	public final Map<String, Double> balances = new HashMap<>();

	public String getName() {
		return "MemoryEconomy";
	}

	public String currencyNamePlural() {
		return "coins";
	}

	public double getBalance(String player) {
		return balances.getOrDefault(player, 0d);
	}

	public void withdrawPlayer(String player, double amount) {
		balances.put(player, getBalance(player) - amount);
	}
}
