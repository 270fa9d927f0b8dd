// Stand-in for the game engine's Ich, not the engine itself: one Knecht as its Denker steers it.
package melog.skript;

import java.util.ArrayList;
import java.util.List;

import melog.Meister;

public class Ich {
	public int typ;
	public double x, y;
	public int holz;
	public final int[] erinnerung = new int[10];
	private final Meister meister;
	private final List<Nachricht> post = new ArrayList<Nachricht>();
	private double zielX, zielY;
	private boolean geht;
	private String status = "";

	public Ich(Meister meister) {
		this.meister = meister;
	}

	public void sage(int nachricht, Freund[] freunde) {
		for (Freund f : freunde)
			f.knecht.post.add(new Nachricht(nachricht));
	}

	public Nachricht[] post() {
		Nachricht[] neu = post.toArray(new Nachricht[0]);
		post.clear();
		return neu;
	}

	public void lege() {
		if (x * x + y * y <= 0.3) {
			meister.lager += holz;
			holz = 0;
		}
	}

	public void stehe() {
		geht = false;
	}

	public void arbeite() {
		if (meister.land.baum(this))
			holz++;
	}

	public double abstand(double x, double y) {
		return Denker.abstand(this.x, this.y, x, y);
	}

	public void geheZu(double x, double y) {
		zielX = x;
		zielY = y;
		geht = true;
	}

	public void status(String text) {
		status = text;
	}

	// Walks 0.5 a round towards the target set by geheZu.
	public void schreite() {
		if (!geht)
			return;
		double weg = abstand(zielX, zielY);
		if (weg <= 0.5) {
			x = zielX;
			y = zielY;
		} else {
			x += (zielX - x) * 0.5 / weg;
			y += (zielY - y) * 0.5 / weg;
		}
	}

	public String toString() {
		return "(" + Denker.xyInt(x) + "," + Denker.xyInt(y) + ") Holz " + holz + " " + status;
	}
}
