// Stand-in of Vault (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Vault.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/** Stand-in of Vault's economy: an in-memory balance per player, starting at 0. */
public class Economy {
	private final Map<UUID, Double> balances = new HashMap<>();

	public double getBalance(Player player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }
	public void depositPlayer(Player player, double amount) { balances.put(player.getUniqueId(), getBalance(player) + amount); }
	public void withdrawPlayer(Player player, double amount) { balances.put(player.getUniqueId(), getBalance(player) - amount); }
}
