package demo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.PriorityQueue;
import java.util.Stack;

import melog.Meister;
import melog.skript.Denker;
import melog.skript.Feind;
import melog.skript.Freund;
import melog.skript.Ich;
import melog.skript.Land;
import melog.skript.Nachricht;
import melog.skript.Rohstoff;
import melog.skript.Turm;
import melog.skript.Wirkung;

public class Zauberformel extends Denker {

	public Zauberformel(Ich ich, int[] erinnerung, Land land, Nachricht[] nachrichten, Freund[] freunde, Feind[] feinde,Rohstoff[] rohstoffe,Turm[] turm, Wirkung[] angriffe) {
		super(ich, erinnerung, land, nachrichten, freunde, feinde, rohstoffe, turm, angriffe);
	}
	
	public void denke() {
		switch(ich.typ) {
		case 0:
			knecht();
			break;
		default:
			break;
		}
	}

	
	public void warnung() {
	}
	
	public void knecht() {
		if(!sucheBaum())ich.sage(koorToInt(erinnerung[1],erinnerung[2]),Arrays.stream(freunde).filter(f->f.typ==0).toArray(Freund[]::new));
	
			if(ich.holz>=9){
				if(ich.x*ich.x+ich.y*ich.y>0.3){
					findeWeg(0, 0);
				}
				else {
					ich.lege();
					sucheBaum(true);
				}
			}
			else{
				if(!land.baum(ich)){
					if(!sucheBaum()&&!land.baum(xyDouble(erinnerung[1]),xyDouble(erinnerung[2]))
							&&!land.nebel(xyDouble(erinnerung[1]),xyDouble(erinnerung[2]))){
						sucheBaum(true);
					}
					
					if(sucheBaum())guckNachBaum();
		
					for(Nachricht nachricht:nachrichten){
						int koor=nachricht.nachricht;
						int x,y;
						x=intToX(koor);
						y=intToY(koor);
						if(land.baum(xyDouble(x),xyDouble(y))||land.nebel(xyDouble(x),xyDouble(y))){
						if(ich.abstand(xyDouble(erinnerung[1]),xyDouble(erinnerung[2]))>ich.abstand(xyDouble(x),xyDouble(y))){
							sucheBaum(false);
							erinnerung[1]=x;erinnerung[2]=y;
							}	
						}
					
					}
			
					if(sucheBaum())guckNachNebel();
				
					if(findeWeg(xyDouble(erinnerung[1]),xyDouble(erinnerung[2]))==-1) {
						debug("Keinen Weg gefunden\nx = "+erinnerung[1]+"\ny = "+erinnerung[2]);
						findeWeg(0,0);
						sucheBaum(true);
					}
				}
				else {
					ich.stehe();
					ich.arbeite();
		
				}
			}

		if(meister!=null)meister.macheKnecht();
		
		if(sucheBaum()){
		ich.status("Suche Baum");}
		else ich.status("Kenne Baum");
	
	}

	private int koorToInt(int x, int y){
		// Packs two grid coordinates into one int for a message; each is offset by 10000 so
		// negatives stay non-negative, e.g. (3,-2) gives 10003*100000+9998 = 1000309998. Only
		// values roughly in -10000..11474 for x and -10000..89999 for y avoid int overflow and
		// survive decoding.
		return (x+10000)*100000+(y+10000);
	}

	private int intToX(int koor) {
		// Inverse of koorToInt: integer division recovers the offset x.
		return (koor/100000)-10000;
	}
	private int intToY(int koor){
		// Remainder recovers the offset y; correct only while y+10000 stays below 100000.
		return (koor%100000)-10000;
	}

	private boolean sucheBaum(){
		// erinnerung[0] is the search flag: 0 means searching for a tree, anything else means
		// erinnerung[1..2] hold a known target.
		if(erinnerung[0]==0)return true;
	return false;}
	
	private void sucheBaum(boolean suchen){
		erinnerung[0] = suchen?0:1;
	}
	
	private void guckNachBaum() {
		if (guckNachBewuchs(false, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5,
				(byte) 6, (byte) 7, (byte) 8, (byte) 9))
		{sucheBaum(false);}
		
	}

	
	private void guckNachNebel() {
		guckNachBewuchs(true);
	}

	
/**
 * Wenn guckNachNebel = {@code true},
 * dann wird in dem Areal nach Nebel gesucht<br>
 * andernfalls nach einem der angegebenen Bewuchse.
 * Gefundene Koordinaten werden in erinnerung[1] und erinnerung[2] gespeichert.
 * @param guckNachNebel ob nach Nebel statt nach Bewuchs gesucht wird
 * @param bewuchs die gesuchten Bewuchsarten
 * @return {@code true}, wenn etwas gefunden wurde
 */
	public boolean guckNachBewuchs(boolean guckNachNebel, byte... bewuchs){
		boolean nurNebel=false;
		double radius=1;
		while(!nurNebel) {
			nurNebel = true;
			// The angle step shrinks as the radius grows, so the ring is sampled more densely
			// further out; e.g. radius 1 steps by pi/4, radius 3 by pi/8.
			for(double winkel=0;winkel<2.0*Math.PI;winkel+=(Math.PI/(radius+1))/2.0) {
				double x=radius*Math.cos(winkel); 									// x-Koordinate vom Zentrum,
				double y=radius*Math.sin(winkel); 									// y-Koordinate vom Zentrum
				
				boolean gefunden = false;
				if (!guckNachNebel) {
					for (byte b : bewuchs) {
						if (land.bewuchs(ich.x + x, ich.y + y) == b) {
							gefunden = true;
						}
					}
				}
				else if (land.nebel(ich.x + x, ich.y + y))
					gefunden=true;
				if (gefunden) {
						erinnerung[1] = xyInt(ich.x + x); //Speicher die gefundenen Koordinaten.
						erinnerung[2] = xyInt(ich.y + y);
						return true;	
					}
					// The search widens only while some sampled point on the ring is outside fog;
					// a ring that is all fog ends the loop and returns false.
					if (!land.nebel(ich.x + x, ich.y + y)) {
						nurNebel = false;
					}	
			}//for winkel
		radius=radius+0.5;
			
		}//while !nurNebel
	return false;	
	}
	


	
	public double findeWeg(double zx, double zy) {
		if(land.fluss(zx, zy))return -1;
		if(land.meer(zx, zy))return -1;
		
		class Kasten implements Comparable<Kasten>{
			public double x,y,g,f;
			public Kasten(double x, double y, double g, double f){
				this.x=x;this.y=y;this.g=g;this.f=f;
			}
			@Override
			public int compareTo(Kasten o) {
				double diff=this.f-o.f;
				return diff<0?-1:diff>0?1:0;
			}
			@Override
			public boolean equals(Object o){
				return o instanceof Kasten k&&abstand(k.x,k.y, x, y)<0.1;
			}
			
		}
		//nach A*-Algorithmus
		PriorityQueue<Kasten> openlist=new PriorityQueue<Kasten>();
		ArrayList<Kasten> closedlist=new ArrayList<Kasten>();
		// The search runs backwards, starting at the target box and expanding until a box is found
		// with a straight walkable line to ich.
		openlist.add(new Kasten(xyMid(zx),xyMid(zy),0,0));
		while(true){
		
			if(openlist.isEmpty())break;
			Kasten aktuell=openlist.poll();
		
			if(wegBegehbar(aktuell.x, aktuell.y, ich.x, ich.y)) {
				ich.geheZu(aktuell.x, aktuell.y);
				// Returns the f of the reached box, which is at least 0, so callers can
				// distinguish it from the -1 for failure.
				return aktuell.f;
			}
			
			closedlist.add(aktuell);
			nachfolgerSchleife:
			for(Kasten nachfolger:new Kasten[]{new Kasten(aktuell.x+1,aktuell.y,0,0),new Kasten( aktuell.x,aktuell.y+1,0,0),new Kasten(aktuell.x-1,aktuell.y,0,0),new Kasten(aktuell.x,aktuell.y-1,0,0)}){
				if(land.fluss(nachfolger.x, nachfolger.y)||land.meer(nachfolger.x, nachfolger.y))continue;
				for(Kasten untersucht:closedlist){
						if(untersucht.equals(nachfolger))continue nachfolgerSchleife;
					}
				double g=aktuell.g+1;
				// The heuristic is the straight-line distance to ich, since ich is the goal of
				// this reversed search.
				double f=g+abstand(nachfolger.x,nachfolger.y, ich.x, ich.y);
				boolean kastenNeu=true;
				for(Kasten offen:openlist){
					if(offen.equals(nachfolger)){
						if(offen.g>g){
							openlist.remove(offen);
							offen.g=g;
							offen.f=f;
							openlist.add(offen);
						}
						kastenNeu=false;
						break;
					}
				}
				if(kastenNeu){
					nachfolger.g=g;
					nachfolger.f=f;
					openlist.add(nachfolger);
				}
			}
		
		}
		return -1;
	}

/**
 * Prüft, ob der Weg in gerader Linie zum Ziel frei von Fluss und Meer ist.<br>
 * Dabei wird die Linie Kästchen für Kästchen abgeschritten.
 * @param x1 Start-x
 * @param y1 Start-y
 * @param x2 Ziel-x
 * @param y2 Ziel-y
 * @return {@code true}, wenn das Ziel ohne Fluss oder Meer erreicht wird
 */
	private boolean wegBegehbar(double x1, double y1, double x2, double y2) {
		double rX=x2-x1,rY=y2-y1;
		double abs=Math.sqrt(rX*rX+rY*rY);
		// A zero-length line only checks the start point itself.
		if(abs==0)return !land.fluss(x1, y1)&&!land.meer(x1, y1);
		rX/=abs;rY/=abs; //normiert auf Länge 1
		double sx=Math.signum(rX),sy=Math.signum(rY);
		double rpx=sx*rX;
		double rpy=sy*rY;
		while(!land.fluss(x1, y1)&&!land.meer(x1, y1)) {
			// The large offset keeps the operand positive so % yields the position within the box
			// in [0,1) for negative coordinates too.
			double kx=((x1+1000000.5)%1);
			double ky=((y1+1000000.5)%1);
			double kpx=sx<0?1-kx:kx;
			double kpy=sy<0?1-ky:ky;
			Stack<Double> ps=new Stack<Double>();
			if(rpx!=0){
				double l=(1-kpx)/rpx;
				ps.push(l);
				ps.push(l+(1/rpx));
			}
			if(rpy!=0){
				double l=(1-kpy)/rpy;
				ps.push(l);
				ps.push(l+(1/rpy));
			}
			//liefert je Richtung zwei l's: die nächste Kante (0, wenn der Punkt auf ihr liegt) und die danach
			double p1=0.1,p2=0.1;
			if(ps.size()>=2){
				ps.sort((d1, d2)->{
					double diff=d2-d1;
						return diff<0?-1:diff>0?1:0;
					});//absteigend sortieren
					p1=ps.pop();
					p2=ps.pop();
					while(p2<=p1+1e-9)p2=ps.pop();
			}
			// Steps to the midpoint between the nearest box-edge crossing (0 on an edge) and the next
			// one beyond it, so every box along the line is checked once, one entered through a corner too;
			// crossings less than 1e-9 apart count as one corner, so every step moves the point on.
			x1+=rX*(p1+p2)/2.0;
			y1+=rY*(p1+p2)/2.0;//der letzte Eintrag im Stack ist nun minimal 
			// Once the point has passed the target along the direction, the whole line was free.
			if(!((x2-x1)*rX+(y2-y1)*rY>=0))return true;
		}
		return false;
	}
	public static void main(String[] args){
		Meister.spiel("demo.Zauberformel", "demo.Zauberformel");
	}
}
