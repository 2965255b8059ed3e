/*
 * Draws the current state of a Ressources game model as a square view: two trapezoids above and
 * below, two at the sides, a central square, a shaded frame and an optional round marker, with a
 * message strip underneath. The three public state methods only forward to jeu and do not repaint,
 * so callers must ask for a repaint afterwards. paintComponent reads every colour, the marker
 * position and the status from jeu at each paint, so the picture follows whatever state jeu holds
 * at that moment.
 */
package app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JPanel;

public class Cube extends JPanel {
	private static final long serialVersionUID = 592246540442414761L;
	/**
	 * Besides the border inset, BRD offsets the round marker from the outer edges and sets the
	 * text baseline BRD pixels above the panel bottom.
	 */
	private static final int BRD = 8; // taille du bord colore
    private static final int LNB = 24; // hauteur en bas pour les messages
    /**
     * Example: an outer square side of 400 gives an inner square side of 100, so the central
     * square spans 100 to 300 on both axes.
     */
    private static final float FCT = 0.25f; // taille interne par rapport au cube
    private static final int RPL = 6; // rayon du rond pour la boule
    private static final String ICIINITIAL = "Ici, vous êtes dans l'état initial";
    /**
     * Indexed by numeroCube() - 1, so the cube number must run from 1 to 8.
     */
    private static final String MESSAGES[] = {
        "-", "-", "-", "Dans le cube initial, mais mal orienté", "-", "-", "-", "Dans le cube opposé au cube initial"
    };
    public boolean debug = false;
    /**
     * Puzzle also queries this model directly through leCube.jeu.
     */
    public Ressources jeu = new Ressources();

    public Cube() {
        this.setPreferredSize(new Dimension(100, 100));
    }

    public void etatInitial() {
        jeu.etatInitial();
    }

    public void etatInitialAuHasard() {
        jeu.etatInitialAuHasard();
    }

    public void effectuerTrans(int numero) {
        jeu.effectuerTrans(numero);
    }

    /**
     * Fits the largest square in the space above the status strip and centres it: for a 600 by 424
     * panel, artex = min(600, 400) = 400, x0 = 100, y0 = 0 and artin = 100. The trapezoids share
     * their inner corners with the central square, which is filled last, so no gaps show between
     * faces.
     */
    private void paintFaces(Graphics g, int largeur, int hauteur, float fct,
                            Color cFA, Color cGD, Color cHB, boolean estDirect, int numP, Color cP) {
        int k, xp = 0, yp = 0;
        int artex = Math.min(largeur, hauteur - LNB);
        int artin = (int) (artex * fct);
        int x0 = (largeur - artex) / 2;
        int y0 = (hauteur - LNB - artex) / 2;
        Polygon face = new Polygon();
        face.addPoint(x0 + BRD, y0 + BRD);
        face.addPoint(x0 + artex - BRD, y0 + BRD);
        face.addPoint(x0 + artex - artin, y0 + artin);
        face.addPoint(x0 + artin, y0 + artin);
        g.setColor(cHB);
        g.fillPolygon(face);
        face = new Polygon();
        face.addPoint(x0 + BRD, y0 + artex - BRD);
        face.addPoint(x0 + artex - BRD, y0 + artex - BRD);
        face.addPoint(x0 + artex - artin, y0 + artex - artin);
        face.addPoint(x0 + artin, y0 + artex - artin);
        g.setColor(cHB);
        g.fillPolygon(face);
        face = new Polygon();
        face.addPoint(x0 + BRD, y0 + BRD);
        face.addPoint(x0 + BRD, y0 + artex - BRD);
        face.addPoint(x0 + artin, y0 + artex - artin);
        face.addPoint(x0 + artin, y0 + artin);
        g.setColor(cGD);
        g.fillPolygon(face);
        face = new Polygon();
        face.addPoint(x0 + artex - BRD, y0 + BRD);
        face.addPoint(x0 + artex - BRD, y0 + artex - BRD);
        face.addPoint(x0 + artex - artin, y0 + artex - artin);
        face.addPoint(x0 + artex - artin, y0 + artin);
        g.setColor(cGD);
        g.fillPolygon(face);
        face = new Polygon();
        face.addPoint(x0 + artin, y0 + artin);
        face.addPoint(x0 + artex - artin, y0 + artin);
        face.addPoint(x0 + artex - artin, y0 + artex - artin);
        face.addPoint(x0 + artin, y0 + artex - artin);
        g.setColor(cFA);
        g.fillPolygon(face);
        if (estDirect) {
            g.setColor(Color.lightGray);
        } else {
            g.setColor(Color.gray);
        }
        // Six nested outlines, k from 7 down to 2, form a 6-pixel band just inside the square
        // edge, light gray when estDirect is true and darker gray otherwise.
        for (k = 7; k > 1; k--) {
            g.drawRect(x0 + k, y0 + k, artex - 2 * k, artex - 2 * k);
        }
        // Cases 1 to 4 centre the marker on a corner of the central square, cases 5 to 8 near a
        // corner of the outer square at BRD + RPL from both edges, and any other value leaves the
        // marker out. With artex 400 and artin 100, case 1 centres it at (x0 + 300, y0 + 100).
        switch (numP) {
        case 1:
            xp = artex - artin;
            yp = artin;
            break;
        case 2:
            xp = artex - artin;
            yp = artex - artin;
            break;
        case 3:
            xp = artin;
            yp = artin;
            break;
        case 4:
            xp = artin;
            yp = artex - artin;
            break;
        case 5:
            xp = artex - BRD - RPL;
            yp = BRD + RPL;
            break;
        case 6:
            xp = artex - BRD - RPL;
            yp = artex - BRD - RPL;
            break;
        case 7:
            xp = BRD + RPL;
            yp = BRD + RPL;
            break;
        case 8:
            xp = BRD + RPL;
            yp = artex - BRD - RPL;
            break;
        default:
            return;
        }
        g.setColor(cP);
        g.fillOval(x0 + xp - RPL, y0 + yp - RPL, 2 * RPL, 2 * RPL);
    }

    private void paintStatus(Graphics g) {
        String m;
        if (jeu.estDirect()) {
            g.setColor(Color.white);
        } else {
            g.setColor(Color.lightGray);
        }
        // The strip is LNB - 5 high and starts one pixel below the top of the reserved LNB band;
        // white when estDirect is true, light gray otherwise.
        g.fillRect(2, getSize().height - LNB + 1, getSize().width - 4, LNB - 5);
        g.setColor(Color.black);
        g.drawRect(2, getSize().height - LNB + 1, getSize().width - 4, LNB - 5);
        if (debug) {
            g.drawString(jeu.nomEtat(), getSize().width - 40, getSize().height - BRD);
            g.setColor(Color.black);
            g.fillRect(4, getSize().height - LNB + 3, 2 * BRD, 2 * BRD);
            g.setColor(jeu.couleurCube());
            g.fillOval(6, getSize().height - LNB + 3 + BRD / 3, 11, 11);
            g.setColor(Color.black);
            g.drawString(jeu.nomPiece(), 3 * BRD, getSize().height - BRD);
        }
        // State number 1 takes precedence over the per-cube message.
        if (jeu.numeroEtat() == 1) {
            g.setColor(Color.red);
            m = ICIINITIAL;
        } else {
            g.setColor(Color.blue);
            m = MESSAGES[jeu.numeroCube() - 1];
        }
        // Centring assumes about 6 pixels per character: a 34-character message on a 600-pixel
        // panel starts at x = 300 - 102 = 198.
        g.drawString(m, getSize().width / 2 - 3 * m.length(), getSize().height - BRD);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The whole panel size is passed; paintFaces subtracts LNB itself to leave room for the
        // strip drawn afterwards.
        paintFaces(g, getSize().width, getSize().height, FCT,
                   jeu.couleurFace(), jeu.couleurGauche(), jeu.couleurHaut(),
                   jeu.estDirect(), jeu.numeroPole(), jeu.couleurPole());
        paintStatus(g);
    }
}
