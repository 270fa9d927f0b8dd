// Stand-in for the game engine's Denker, not the engine itself: the base of a bot script, holding
// what the host hands one Knecht for one round.
package melog.skript;

import melog.Meister;

public abstract class Denker {
	protected final Ich ich;
	protected final int[] erinnerung;
	protected final Land land;
	protected final Nachricht[] nachrichten;
	protected final Freund[] freunde;
	public Meister meister;

	public Denker(Ich ich, int[] erinnerung, Land land, Nachricht[] nachrichten, Freund[] freunde, Feind[] feinde,
			Rohstoff[] rohstoffe, Turm[] turm, Wirkung[] angriffe) {
		this.ich = ich;
		this.erinnerung = erinnerung;
		this.land = land;
		this.nachrichten = nachrichten;
		this.freunde = freunde;
	}

	public abstract void denke();

	public void debug(String text) {
		System.out.println(text);
	}

	// Fields are 1x1 boxes centred on whole coordinates.
	public static double xyDouble(int feld) {
		return feld;
	}

	public static int xyInt(double koordinate) {
		return (int) Math.round(koordinate);
	}

	public static double xyMid(double koordinate) {
		return xyInt(koordinate);
	}

	public static double abstand(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}
}
