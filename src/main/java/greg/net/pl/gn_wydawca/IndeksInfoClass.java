/*
 * A mutable holder for one record's column values, plus a `dataAreCorrect` flag that tells readers
 * whether the fields were filled.
 */
package greg.net.pl.gn_wydawca;

public class IndeksInfoClass {
    public int ID;
    public Short WK;
    public String indeks;
    public String kod;
    public String nazwa;
    public Float ilosc;
    public Float cena;
    public String jm;
    public String VAT;
    public Short prec;
    public boolean dataAreCorrect;

    public IndeksInfoClass(){
        ClearIt();
    }

    public void ClearIt(){
        // Resets the holder: -1 for `WK`, `ilosc` and `cena`, empty strings, `prec` 0 and the flag
        // false; `ID` is left unchanged.
        WK=-1;
        indeks="";kod="";nazwa="";
        ilosc = cena = -1.0f;
        jm="";VAT="";
        prec=0;dataAreCorrect=false;
    }
}
