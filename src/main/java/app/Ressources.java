package app;

import java.awt.Color;
import java.util.Random;

// L'etat du joueur dans l'hypercube, ses mouvements et les noms des ressources.
// Une direction est codee de 1 a 8 : 1 a 4 les axes 1 a 4 positifs, 5 a 8 les memes negatifs.
public class Ressources {
    public static final String imageBienvenue[] = {"Bienvenue", "bienvenue"};
    public static final String imageHypercube[] = {"L'hypercube", "hypercube"};
    public static final String imageBut[] = {"Le but", "but"};
    public static final String imageDansCeCube[] = {"Vous, dans ce cube", "danscecube"};
    private static final String NOMSPIECES[] = {
        "?", "Cuisine", "Chambre", "Salon", "Entrée", "Salle à manger", "Bibliothèque", "Grenier", "Bureau"
    };
    private static final Color COULEURS[] = {Color.red, Color.green, Color.blue, Color.yellow};
    // place des directions dans l'etat
    private static final int AVANT = 0;
    private static final int DROITE = 1;
    private static final int HAUT = 2;
    private static final int CUBE = 3;
    private static final int MIROIR = 13;
    // plan de rotation des mouvements 1 a 12 : la premiere direction prend la seconde,
    // la seconde prend l'opposee de la premiere
    private static final int PLANS[][] = {
        {CUBE, AVANT}, {AVANT, CUBE}, {CUBE, HAUT}, {HAUT, CUBE}, {DROITE, CUBE}, {CUBE, DROITE},
        {DROITE, AVANT}, {AVANT, DROITE}, {DROITE, HAUT}, {HAUT, DROITE}, {HAUT, AVANT}, {AVANT, HAUT}
    };
    private static final int NBHASARD = 30; // mouvements pour un depart au hasard
    private static Random hasard = new Random();

    /**
     * This is always a signed permutation: each axis 1 to 4 appears once, with a sign, and every
     * move keeps it that way.
     */
    private int etat[] = new int[4]; // avant, droite, haut, cube

    public Ressources() {
        etatInitial();
    }

    public void etatInitial() {
        etat[AVANT] = 1;
        etat[DROITE] = 2;
        etat[HAUT] = 3;
        etat[CUBE] = 4;
    }

    // un etat direct autre que l'initial, atteint sans le miroir
    public void etatInitialAuHasard() {
        int k;
        // The walk starts over whenever it ends back on the initial state.
        do {
            etatInitial();
            for (k = 0; k < NBHASARD; k++) {
                // nextInt(MIROIR - 1) gives 0 to 11, so only moves 1 to 12 are used and the mirror
                // never changes the sign.
                effectuerTrans(1 + hasard.nextInt(MIROIR - 1));
            }
        } while (numeroEtat() == 1);
    }

    /**
     * numero must be 1 to 13, otherwise PLANS throws. The mirror negates droite alone, so it
     * undoes itself.
     */
    public void effectuerTrans(int numero) {
        int p, q, d;
        if (numero == MIROIR) {
            etat[DROITE] = oppose(etat[DROITE]);
        } else {
            p = PLANS[numero - 1][0];
            q = PLANS[numero - 1][1];
            // The old value of p is kept in d because p is overwritten first.
            d = etat[p];
            etat[p] = etat[q];
            etat[q] = oppose(d);
        }
    }

    private static int oppose(int d) {
        return d > 4 ? d - 4 : d + 4;
    }

    private static int axe(int d) {
        return d > 4 ? d - 4 : d;
    }

    public int numeroCube() {
        return etat[CUBE];
    }

    // de 1 a 384, 1 pour l'etat initial : chaque direction est comptee parmi celles
    // dont l'axe n'est pas deja pris
    public int numeroEtat() {
        // This is a mixed radix 8, 6, 4, 2, which gives 384 values. For 8231: avant 8 counts 7.
        // Times 6 plus 1 for droite 2 gives 43. Times 4 plus 1 for haut 3 gives 173. Times 2 plus
        // 0 for cube 1 gives 346, so the result is 347.
        int k, d, n = 0;
        for (k = 0; k < 4; k++) {
            n = n * (8 - 2 * k);
            for (d = 1; d < etat[k]; d++) {
                if (!axePris(d, k)) {
                    n++;
                }
            }
        }
        return n + 1;
    }

    /**
     * True when one of the first nbPris positions already uses the axis of d, whatever its sign.
     */
    private boolean axePris(int d, int nbPris) {
        int k;
        for (k = 0; k < nbPris; k++) {
            if (axe(etat[k]) == axe(d)) {
                return true;
            }
        }
        return false;
    }

    public String nomEtat() {
        // Starting from a String makes + join the digits as text instead of adding them. Four
        // digits 1 to 8 name exactly one state.
        return "" + etat[AVANT] + etat[DROITE] + etat[HAUT] + etat[CUBE];
    }

    // signe de la permutation signee : inversions des axes plus directions negatives
    public boolean estDirect() {
        // For 8231: one negative direction plus five axis inversions gives 6, which is even, so
        // the state is direct.
        int k, j, n = 0;
        for (k = 0; k < 4; k++) {
            if (etat[k] > 4) {
                n++;
            }
            for (j = k + 1; j < 4; j++) {
                if (axe(etat[k]) > axe(etat[j])) {
                    n++;
                }
            }
        }
        return n % 2 == 0;
    }

    private static Color couleur(int d) {
        // The colour depends only on the axis, so a direction and its opposite share it.
        return COULEURS[axe(d) - 1];
    }

    public Color couleurFace() {
        return couleur(etat[AVANT]);
    }

    public Color couleurGauche() {
        return couleur(etat[DROITE]);
    }

    public Color couleurHaut() {
        return couleur(etat[HAUT]);
    }

    public Color couleurCube() {
        return couleur(etat[CUBE]);
    }

    // le coin (+1,+1,+1,+1) est dans les cubes 1 a 4, le coin (-1,-1,-1,-1) dans les cubes 5 a 8
    private boolean poleBlanc() {
        return etat[CUBE] <= 4;
    }

    public Color couleurPole() {
        return poleBlanc() ? Color.white : Color.black;
    }

    private boolean versLePole(int d) {
        // Toward the pole means positive for the white pole and negative for the black one.
        return (d <= 4) == poleBlanc();
    }

    // numerote comme dans Cube.paintFaces
    public int numeroPole() {
        // For 8231 the pole is white and only avant, 8, points away from it, so the result is 1 +
        // 4 = 5.
        return 1 + (versLePole(etat[AVANT]) ? 0 : 4) + (versLePole(etat[DROITE]) ? 0 : 2)
            + (versLePole(etat[HAUT]) ? 0 : 1);
    }

    public String nomPiece(int k) {
        // Index 0 is a placeholder so cube numbers 1 to 8 index directly. A k outside 0 to 8
        // throws.
        return NOMSPIECES[k];
    }

    public String nomPiece() {
        return nomPiece(etat[CUBE]);
    }

    public String nomFichierCube(int n) {
        return "cube" + n;
    }

    public String nomBonhomme() {
        return "bonhomme" + etat[HAUT];
    }
}
