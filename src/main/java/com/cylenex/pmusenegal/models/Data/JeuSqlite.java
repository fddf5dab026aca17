/*
 * Holds one game row as fifteen String fields, with a getter and setter for each and no other
 * logic. Unlike JeuData, it does not implement Serializable, so Java serialization rejects it with
 * NotSerializableException. Date and time sit in separate fields, and every number, including
 * totals and counts, is text that callers must parse.
 */
package com.cylenex.pmusenegal.models.Data;

public class JeuSqlite {
    /**
     * Field names mix snake_case and camelCase, and each accessor copies its field's spelling,
     * such as getId_offre beside getPrixBase, so any code that maps values by property name has to
     * use these exact forms.
     */
    private String id, date, heure, id_offre, name_offre, id_combinaison, name_combinaison, combinaison, cc, etat, prixBase, variable, montantTotal, nbreChevauxChoisis, nbreJeu;

    public String getCc() {
        return cc;
    }

    public String getCombinaison() {
        return combinaison;
    }

    public String getDate() {
        return date;
    }

    public String getEtat() {
        return etat;
    }

    public String getHeure() {
        return heure;
    }

    public String getId() {
        return id;
    }

    public String getId_combinaison() {
        return id_combinaison;
    }

    public String getId_offre() {
        return id_offre;
    }

    public String getMontantTotal() {
        return montantTotal;
    }

    public String getName_combinaison() {
        return name_combinaison;
    }

    public String getName_offre() {
        return name_offre;
    }

    public String getNbreChevauxChoisis() {
        return nbreChevauxChoisis;
    }

    public String getNbreJeu() {
        return nbreJeu;
    }

    public String getPrixBase() {
        return prixBase;
    }

    public String getVariable() {
        return variable;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCombinaison(String combinaison) {
        this.combinaison = combinaison;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public void setHeure(String heure) {
        this.heure = heure;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_combinaison(String id_combinaison) {
        this.id_combinaison = id_combinaison;
    }

    public void setId_offre(String id_offre) {
        this.id_offre = id_offre;
    }

    /**
     * montantTotal is stored as given; nothing here checks that it agrees with prixBase or
     * nbreJeu, so a caller that changes either one must set the total itself.
     */
    public void setMontantTotal(String montantTotal) {
        this.montantTotal = montantTotal;
    }

    public void setName_combinaison(String name_combinaison) {
        this.name_combinaison = name_combinaison;
    }

    public void setName_offre(String name_offre) {
        this.name_offre = name_offre;
    }

    public void setNbreChevauxChoisis(String nbreChevauxChoisis) {
        this.nbreChevauxChoisis = nbreChevauxChoisis;
    }

    public void setNbreJeu(String nbreJeu) {
        this.nbreJeu = nbreJeu;
    }

    public void setPrixBase(String prixBase) {
        this.prixBase = prixBase;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }
}
