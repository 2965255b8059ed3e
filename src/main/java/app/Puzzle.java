/*
 * Builds and runs the game window around a Cube view: creerInterface assembles mode buttons on
 * top, move buttons and a checkbox on the left, the cube in the centre, two pictures on the right,
 * a scrollable help picture below and a row of piece radio buttons. It must run before the panel
 * is painted, because paint uses the components it creates. Buttons send their label to
 * actionPerformed, which turns it into a CODESTRANS index for executerAction, or otherwise treats
 * it as a piece choice. debutDuJeu sets the mode in typeJeu, each move goes through transExec so
 * finDuJeu can test the mode's goal, and paint refreshes pictures and visibility from typeJeu
 * before painting.
 */
package app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class Puzzle extends JPanel implements ActionListener, ItemListener {
	private static final long serialVersionUID = 6329800795040547676L;
	private static final boolean DEBUG = false;
    private static final String MAISON = "Pièce : ";
    private static final String INITIALISER = "ABANDON :  Retour au Cube Initial";
    private static final String JOUER = "DIFFICILE :  Explorer l'Hypercube Coloré";
    private static final String VISITER = "FACILE :  Explorer la Maison Biscornue";
    private static final String AIDE = "Mode d'emploi";
    private static final String TGAUCHE = "Gauche";
    private static final String TDROITE = "Droite";
    private static final String FGAUCHE = "Flanc Gauche";
    private static final String FDROITE = "Flanc Droite";
    private static final String PVENTRE = "Plat Ventre";
    private static final String PDOS = "Plat Dos";
    private static final String AVANCER = "Avancer";
    private static final String RECULER = "Reculer";
    private static final String MONTER = "Monter";
    private static final String DESCENDRE = "Descendre";
    private static final String CGAUCHE = "Crabe Gauche";
    private static final String CDROITE = "Crabe Droite";
    private static final String MIROIR = "Miroir";
    private static final String CASEDEBUG = "";
    /**
     * An entry's position is the action code given to executerAction: 0 resets, 1 to 13 are moves
     * passed unchanged to effectuerTrans, 14 starts the hard game, 15 opens help and 16 starts the
     * house game. Buttons are matched by their label, so each label must equal its entry here.
     */
    private static final String CODESTRANS[] = {
        INITIALISER, AVANCER, RECULER, MONTER, DESCENDRE,
        CGAUCHE, CDROITE, TGAUCHE, TDROITE, FGAUCHE, FDROITE, PVENTRE, PDOS, MIROIR, JOUER, AIDE, VISITER
    };
    private static JFrame fenetreAide = new JFrame(AIDE);

    // jeu possible
    private static final int JEU_RIEN = 0;
    /**
     * Mode values double as indexes into nomsAides, so debutDuJeu shows the help picture with the
     * mode's own number; BRAVOBUT and BRAVOMAISON index the two success pictures.
     */
    private static final int JEU_BUT = 1;
    private static final int JEU_MAISON = 2;
    private static final int BRAVOBUT = 3;
    private static final int BRAVOMAISON = 4;

    private int typeJeu = JEU_RIEN;  // 0 a 2  - 2 est la maison  
    private JButton jouer, visiter, initialiser;
    private JButton tGauche, tDroite, avancer, reculer, monter, descendre, fGauche, fDroite;
    private JButton pVentre, pDos, cGauche, cDroite, miroir;
    private Cube leCube;
    private JCheckBox debug;
    private JLabel imageUn = new JLabel();
    private JLabel imageDeux = new JLabel();
    /**
     * Button k is labelled nomPiece(k); button 0 starts selected.
     */
    private JRadioButton boutonsPieces[] = new JRadioButton[9];

    private JPanel barreDesOutils;
    /**
     * reponseMaison[c] holds the piece index the player gave cube c; the house game is won when
     * every entry equals its own index.
     */
    private int reponseMaison[] = new int[9];
    private JLabel modeEmploi;
    private String nomsAides[] = {
        "abienvenue", "aexplorer", "amaisonbiscornue", "bravobut", "bravomaison"
    };
    private int numeroAide = 0;
    private static final int WS = 900;
    private static final int HS = 600;    
  

    private JButton boutonAvecActionListener(String nom) {
        JButton b = new JButton(nom);
        b.addActionListener(this);
        // Alignment 1.0 lines the buttons up along their right edge inside the vertical BoxLayout
        // column.
        b.setAlignmentX(1.0f);
        return b;
    }

    private JCheckBox caseACocherAvecItemListener(String nom) {
        JCheckBox b = new JCheckBox(nom);
        b.addItemListener(this);
        b.setSelected(false);
        b.setAlignmentX(1.0f);
        return b;
    }

    public void creerInterface() {
        GridBagConstraints laLigne;

        setLayout(new BorderLayout());
        JPanel panneauDejeu = new JPanel(new BorderLayout());
        leCube = new Cube();
        GridBagLayout layoutTotal = new GridBagLayout();
        JPanel monPanel;
        monPanel = new JPanel();
        monPanel.setLayout(layoutTotal);
        jouer = boutonAvecActionListener(JOUER);
        initialiser = boutonAvecActionListener(INITIALISER);
        visiter = boutonAvecActionListener(VISITER);
        // visiter and jouer each span two grid columns with equal weight; REMAINDER makes
        // initialiser close the row.
        laLigne = new GridBagConstraints();
        laLigne.weightx = 1.0;
        laLigne.fill = GridBagConstraints.BOTH;
        laLigne.gridwidth = 2;
        layoutTotal.setConstraints(visiter, laLigne);
        monPanel.add(visiter);
        layoutTotal.setConstraints(jouer, laLigne);
        monPanel.add(jouer);
        laLigne.gridwidth = GridBagConstraints.REMAINDER;
        layoutTotal.setConstraints(initialiser, laLigne);
        monPanel.add(initialiser);
        add(monPanel, BorderLayout.NORTH);
        tGauche = boutonAvecActionListener(TGAUCHE);
        tDroite = boutonAvecActionListener(TDROITE);
        avancer = boutonAvecActionListener(AVANCER);
        reculer = boutonAvecActionListener(RECULER);
        monter = boutonAvecActionListener(MONTER);
        descendre = boutonAvecActionListener(DESCENDRE);
        fGauche = boutonAvecActionListener(FGAUCHE);
        fDroite = boutonAvecActionListener(FDROITE);
        pVentre = boutonAvecActionListener(PVENTRE);
        pDos = boutonAvecActionListener(PDOS);
        cGauche = boutonAvecActionListener(CGAUCHE);
        cDroite = boutonAvecActionListener(CDROITE);
        miroir = boutonAvecActionListener(MIROIR);
        // Checking this box shows the seven extra moves in paint and turns on the cube's debug
        // strip.
        debug = caseACocherAvecItemListener(CASEDEBUG);
        monPanel = new JPanel();
        monPanel.setLayout(new BoxLayout(monPanel, BoxLayout.Y_AXIS));
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(tGauche);
        monPanel.add(tDroite);
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(avancer);
        monPanel.add(reculer);
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(monter);
        monPanel.add(descendre);
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(fGauche);
        monPanel.add(fDroite);
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(pVentre);
        monPanel.add(pDos);
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(cGauche);
        monPanel.add(cDroite);
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(miroir);
        monPanel.add(debug);
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(Box.createVerticalGlue());
        monPanel.add(Box.createVerticalGlue());
        panneauDejeu.add(monPanel, BorderLayout.WEST);
        panneauDejeu.add(leCube, BorderLayout.CENTER);
        monPanel = new JPanel();
        monPanel.setLayout(new BoxLayout(monPanel, BoxLayout.X_AXIS));
        imageUn.setVerticalTextPosition(JLabel.BOTTOM);
        imageUn.setHorizontalTextPosition(JLabel.CENTER);
        // The starting pictures match the hard game; paint replaces them according to typeJeu on
        // each paint.
        updateImage(imageUn, Ressources.imageBut);
        monPanel.add(imageUn);
        monPanel.add(Box.createVerticalGlue());
        imageUn.setAlignmentX(0.5f);
        imageDeux.setVerticalTextPosition(JLabel.BOTTOM);
        imageDeux.setHorizontalTextPosition(JLabel.CENTER);
        updateImage(imageDeux, Ressources.imageDansCeCube);
        monPanel.add(imageDeux);
        imageDeux.setAlignmentX(0.5f);
        monPanel.add(Box.createVerticalGlue());
        monPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        panneauDejeu.add(monPanel, BorderLayout.EAST);
        modeEmploi = new JLabel();
        modeEmploi.setHorizontalAlignment(JLabel.CENTER);
        updateImage(modeEmploi, nomsAides[numeroAide]);
        JScrollPane scrollModeEmploi = new JScrollPane(modeEmploi);
        scrollModeEmploi.setPreferredSize(new Dimension(WS, HS / 2));
        scrollModeEmploi.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
        panneauDejeu.add(scrollModeEmploi, BorderLayout.SOUTH);

        // Placed after leCube exists, because barreDesOutils() reads the piece names from
        // leCube.jeu.
        panneauDejeu.add(barreDesOutils(),BorderLayout.NORTH);
        
        add(panneauDejeu, BorderLayout.CENTER);
        
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setOpaque(true);
        validate();
    }
    
    /**
     * Nine radio buttons share one ButtonGroup, so selecting one deselects the others; each also
     * reports to actionPerformed, where a label that matches no CODESTRANS entry counts as a piece
     * choice.
     */
    private JPanel barreDesOutils(){
	int k;
	barreDesOutils = new JPanel();
	barreDesOutils.add(new JLabel(MAISON));
	ButtonGroup group = new ButtonGroup();
	for (k = 0; k < 9; k++) {
	    boutonsPieces[k] = new JRadioButton(leCube.jeu.nomPiece(k));
	    group.add(boutonsPieces[k]);
	    boutonsPieces[k].addActionListener(this);
	    barreDesOutils.add(boutonsPieces[k]);
	}
	boutonsPieces[0].setSelected(true);
	return barreDesOutils;
    }

    /**
     * Sets the mode and resets the model: JEU_RIEN restores the initial state and reenables both
     * mode buttons, JEU_BUT starts from a random initial state, and JEU_MAISON clears answers 1 to
     * 8, restores the initial state and selects the button of the current cube's answer. Both
     * games disable the mode buttons until finDuJeu sees the goal reached.
     */
    private void debutDuJeu(int typeJeu) {
        int k;
        this.typeJeu = typeJeu;
        switch (typeJeu) {
        case JEU_RIEN:
            leCube.etatInitial();
            visiter.setEnabled(true);
            jouer.setEnabled(true);
            break;
        case JEU_BUT:
            leCube.etatInitialAuHasard();
            jouer.setEnabled(false);
            visiter.setEnabled(false);
            break;
        case JEU_MAISON:
            for (k = 1; k < 9; k++) {
                reponseMaison[k] = 0;
                boutonsPieces[k].setEnabled(true);
                boutonsPieces[k].setSelected(false);
            }
            leCube.etatInitial();
            reponseMaison[4] = 4;
            boutonsPieces[reponseMaison[leCube.jeu.numeroCube()]].setSelected(true);
            visiter.setEnabled(false);
            jouer.setEnabled(false);
            break;
        }
        // Relies on mode values matching nomsAides positions; scrolling to the rectangle at (0, 0)
        // brings the help picture back to its top.
        numeroAide = typeJeu;
        updateImage(modeEmploi, nomsAides[numeroAide]);
        modeEmploi.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
        repaint();
    }

    /**
     * Runs after every move and checks the goal of the current mode; in JEU_RIEN it does nothing.
     */
    private void finDuJeu() {
        int k;
        boolean cFini;
        if (typeJeu == JEU_BUT) {
            // The hard game is won on reaching state number 1; the beep and the reenabled mode
            // buttons mark the end.
            if (leCube.jeu.numeroEtat() == 1) {
                Toolkit.getDefaultToolkit().beep();
                jouer.setEnabled(true);
                visiter.setEnabled(true);
                updateImage(modeEmploi, nomsAides[BRAVOBUT]);
                modeEmploi.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
            }
        } else if (typeJeu == JEU_MAISON) {
            int n = leCube.jeu.numeroCube();
            // Disables every button already given to a cube, then reenables button 0 and the
            // current cube's own answer, so a piece held by another cube cannot be picked here.
            // Example: cube 3 holds piece 5 while the current cube 2 holds 0, so button 5 is
            // disabled and button 0 stays enabled.
            boutonsPieces[reponseMaison[n]].setSelected(true);
            for (k = 1; k < 9; k++) {
                boutonsPieces[reponseMaison[k]].setEnabled(false);
            }
            boutonsPieces[reponseMaison[0]].setEnabled(true);
            boutonsPieces[reponseMaison[n]].setEnabled(true);
            boutonsPieces[reponseMaison[n]].setSelected(true);
            // calcul du but
            cFini = true;
            // All nine entries, index 0 included, must equal their own index for the house to
            // count as solved.
            for (k = 0; k < 9; k++) {
                if (reponseMaison[k] != k) {
                    cFini = false;
                }
            }
            if (cFini) {
                Toolkit.getDefaultToolkit().beep();
                jouer.setEnabled(true);
                visiter.setEnabled(true);
                updateImage(modeEmploi, nomsAides[BRAVOMAISON]);
                modeEmploi.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
            }
        }
    }

    private void initialiserExec() {
        debutDuJeu(JEU_RIEN);
        repaint();
    }

    private void jouerExec() {
        debutDuJeu(JEU_BUT);
    }

    private void visiterExec() {
        debutDuJeu(JEU_MAISON);
        repaint();
    }

    private void aideExec() {
        fenetreAide.show();
    }

    /**
     * The move changes only the model; finDuJeu then tests the goal, and executerAction does the
     * repaint.
     */
    private void transExec(int numero) {
        leCube.effectuerTrans(numero);
        finDuJeu();
    }

    /**
     * Every action ends with a repaint, so paint can refresh the pictures and button visibility;
     * an unknown code is only logged to standard error.
     */
    private void executerAction(int numero) {
        switch (numero) {
        case 0: // initialiser - retour a l'etat initial
            initialiserExec();
            break;
        case 1: // avancer     
        case 2: // reculer 
        case 3: // monter
        case 4: // descendre
        case 5: // cGauche
        case 6: // cDroite
        case 7: // tGauche
        case 8: // tDroite
        case 9: // fGauche
        case 10: // fDroite
        case 11: // pVentre
        case 12: // pDos
        case 13: // miroir
            transExec(numero);
            break;
        case 14: // jouer        
            jouerExec();
            break;
        case 15: // aide 
            aideExec();
            break;
        case 16: // visiter 
            visiterExec();
            break;
        default:
            System.err.println("executerAction " + numero);
            break;
        }
        repaint();
    }

    /**
     * Copies the checkbox state into leCube.debug when the event comes from debug; the repaint
     * reapplies the extra moves' visibility in paint.
     */
    public void itemStateChanged(ItemEvent e) {
        boolean ok = (e.getStateChange() == ItemEvent.SELECTED);
        Object source = e.getItemSelectable();
        if (source == debug) {
            leCube.debug = ok;
        }
        repaint();
    }

    /**
     * Searches CODESTRANS for the clicked label; if several entries matched, the last index would
     * win. With no match, the label is looked up among the piece buttons and that button's index
     * becomes the answer for the current cube: choosing button 3 while in cube 5 sets
     * reponseMaison[5] to 3.
     */
    public void actionPerformed(ActionEvent e) {
        String commande = e.getActionCommand();
        int k, n = -1;
        for (k = 0; k < CODESTRANS.length; k++) {
            if (CODESTRANS[k].equals(commande)) {
                n = k;
            }
        }
        if (n < 0) {
            // choix d'une piece
            n = -1;
            for (k = 0; k < reponseMaison.length; k++) {
                if (boutonsPieces[k].getActionCommand().equals(commande)) {
                    n = k;
                }
            }
            reponseMaison[leCube.jeu.numeroCube()] = n;
            repaint();
        } else
            executerAction(n);
    }

    /**
     * etqNom[0] is the caption and etqNom[1] the picture file name.
     */
    private void updateImage(JLabel picture, String etqNom[]) {
        ImageIcon icon = createImageIcon(etqNom[1]);
        picture.setIcon(icon);
        picture.setText(etqNom[0]);
    }

    /**
     * Shows the picture of cube n, captioned with the name of the piece the player gave that cube.
     */
    private void updateImage(JLabel picture, int n) {
        ImageIcon icon = createImageIcon(leCube.jeu.nomFichierCube(n));
        picture.setIcon(icon);
        picture.setText(leCube.jeu.nomPiece(reponseMaison[n]));
    }

    private void updateImage(JLabel picture, String s) {
        ImageIcon icon = createImageIcon(s);
        picture.setIcon(icon);
        picture.setText("");
    }

    /**
     * getResource resolves the path relative to the app package, so pictures sit under app/images
     * with a .jpg suffix. A missing file is logged and yields null, which leaves the label without
     * an icon.
     */
    private static ImageIcon createImageIcon(String nomFichier) {
        String path = "images/" + nomFichier + ".jpg";
        URL imgURL = Puzzle.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Fichier introuvable: " + path);
            return null;
        }
    }

    /**
     * Chooses the side pictures from typeJeu: the house game shows the current cube and
     * nomBonhomme() and shows the piece bar, while the other modes show fixed pictures and hide
     * it.
     */
    public void paint(Graphics g) {
        boolean ok;
        if (typeJeu == JEU_RIEN) {
            updateImage(imageUn, Ressources.imageBienvenue);
            updateImage(imageDeux, Ressources.imageHypercube);
            barreDesOutils.setVisible(false);
        } else if (typeJeu == JEU_MAISON) {
            updateImage(imageUn, leCube.jeu.numeroCube());
            updateImage(imageDeux, leCube.jeu.nomBonhomme());
            barreDesOutils.setVisible(true);
        } else {
            updateImage(imageUn, Ressources.imageBut);
            updateImage(imageDeux, Ressources.imageDansCeCube);
            barreDesOutils.setVisible(false);
        }
        // calcul si les boutons divers bizarres sont visibles
        ok = (debug.getSelectedObjects() != null);
        fGauche.setVisible(ok);
        fDroite.setVisible(ok);
        pVentre.setVisible(ok);
        pDos.setVisible(ok);
        cGauche.setVisible(ok);
        cDroite.setVisible(ok);
        miroir.setVisible(ok);
        super.paint(g);
    }

    public String getAppletInfo() {
        return "Titre:   HyperPuzzle\nAuteur:   Paul Martin\nPromenade dans un Hypercube. ";
    }

    /**
     * creerInterface runs before pack, so the frame sizes itself to the built components.
     */
    public static void main(String args[]) {
        JFrame fenetre = new JFrame("HyperPuzzle");
        Puzzle puzzle = new Puzzle();
        fenetre.getContentPane().add(puzzle);
        puzzle.creerInterface();
        fenetre.pack();
        fenetre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fenetre.setVisible(true);
    }
}
