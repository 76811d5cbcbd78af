package com.ralrafen;

/** 
 * To be used in a very controlled way.
 */
public final class MtEvent {
    private MtDatabase dbconn = null;
    
   /**
    * Constructor.
    */
   public MtEvent(MtDatabase dbconn){
       this.dbconn = dbconn;
   }

   
  /**
   * Each constant is a single bit, so events combine with | into one mask.
   */
  public static final int EVENT1  = 1;
  public static final int EVENT2  = (1 << 1);
  public static final int EVENT3  = (1 << 2);
  public static final int EVENT4  = (1 << 3);
  public static final int EVENT5  = (1 << 4);
  public static final int EVENT6  = (1 << 5);
  public static final int EVENT7  = (1 << 6);
  public static final int EVENT8  = (1 << 7);
  public static final int EVENT9  = (1 << 8);
  public static final int EVENT10 = (1 << 9);
  public static final int EVENT11 = (1 << 10);
  public static final int EVENT12 = (1 << 11);
  public static final int EVENT13 = (1 << 12);
  public static final int EVENT14 = (1 << 13);
  public static final int EVENT15 = (1 << 14);
  public static final int EVENT16 = (1 << 15);
  public static final int EVENT17 = (1 << 16);
  public static final int EVENT18 = (1 << 17);
  public static final int EVENT19 = (1 << 18);
  public static final int EVENT20 = (1 << 19);
  public static final int EVENT21 = (1 << 20);
  public static final int EVENT22 = (1 << 21);
  public static final int EVENT23 = (1 << 22);
  public static final int EVENT24 = (1 << 23);
  public static final int EVENT25 = (1 << 24);
  public static final int EVENT26 = (1 << 25);
  public static final int EVENT27 = (1 << 26);
  public static final int EVENT28 = (1 << 27);
  public static final int EVENT29 = (1 << 28);
  public static final int EVENT30 = (1 << 29);
  public static final int EVENT31 = (1 << 30);
  /**
   * 1 << 31 is negative as an int. Widened to the long parameter of subscribe or notify, it
   * sign-extends and sets bits 31 through 63.
   */
  public static final int EVENT32 = (1 << 31);
  
  /**
   * Registers the list of events specified in the parameter eventMask.
   * @param eventMask to register. 
   */
  public void subscribe(long eventMask){
      // dbconn is not checked for null; a null database throws on first use.
      dbconn.getContext().eventSubscribe(eventMask);
  }
  
  /**
   * Unregisters all the registered events.
   */
  public void unsubscribe(){
      dbconn.getContext().eventUnsubscribe();
  }
  /**
   * Waits for an event. 
   * @param waitTimeInMiliseconds the time to wait.
   * @return the mask of the received events.
   */
  public long wait(int waitTimeInMiliseconds){
      // This overloads Object.wait(long). wait(5) resolves here, while wait(5L) calls Object.wait
      // and needs the monitor.
      return dbconn.getContext().eventWait(waitTimeInMiliseconds);
  }
  /**
   * This method is used to notify other awaiting processes on a 
   *   certain event. 
   * @param eventMask for sending the notificaton information.
   */
  public void notify(long eventMask){
      // Overloads Object.notify(), which takes no argument.
      dbconn.getContext().eventNotify(eventMask);
  }
  
}
