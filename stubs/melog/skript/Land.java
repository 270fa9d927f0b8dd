// Stand-in for the game engine's Land, not the engine itself: one team's view of a text map
// (a line a row: H home, . land, 1-9 tree, ~ river, # sea; all outside the file is sea),
// hidden under fog until one of the team's Knechte has been within 3 fields of it.
package melog.skript;

import static melog.skript.Denker.xyInt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Land {
	private final List<String> karte;
	private final Set<List<Integer>> gesehen = new HashSet<List<Integer>>();
	private int heimX, heimY;

	public Land(List<String> karte) {
		this.karte = karte;
		for (int z = 0; z < karte.size(); z++)
			if (karte.get(z).indexOf('H') >= 0) {
				heimX = karte.get(z).indexOf('H');
				heimY = z;
			}
	}

	public void sieh(double x, double y) {
		for (int i = xyInt(x) - 3; i <= xyInt(x) + 3; i++)
			for (int j = xyInt(y) - 3; j <= xyInt(y) + 3; j++)
				if (Denker.abstand(i, j, x, y) <= 3)
					gesehen.add(List.of(i, j));
	}

	// '#' outside the file, '?' under fog, else the map's sign.
	private char feld(double x, double y) {
		int s = heimX + xyInt(x), z = heimY + xyInt(y);
		if (z < 0 || z >= karte.size() || s < 0 || s >= karte.get(z).length())
			return '#';
		return nebel(x, y) ? '?' : karte.get(z).charAt(s);
	}

	public boolean nebel(double x, double y) {
		return !gesehen.contains(List.of(xyInt(x), xyInt(y)));
	}

	public byte bewuchs(double x, double y) {
		char c = feld(x, y);
		return (byte) (c >= '1' && c <= '9' ? c - '0' : 0);
	}

	public boolean baum(double x, double y) {
		return bewuchs(x, y) > 0;
	}

	public boolean baum(Ich ich) {
		return baum(ich.x, ich.y);
	}

	public boolean fluss(double x, double y) {
		return feld(x, y) == '~';
	}

	public boolean meer(double x, double y) {
		return feld(x, y) == '#';
	}
}
