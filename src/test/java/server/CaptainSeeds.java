package server;

/**
 * Test data for the wallet tests on the backend stand-in: a captain account with its fleet,
 * as CaptainVerifyService.verifyCaptain leaves it, without going through the certification
 * screens; and a driver in that fleet, as CaptainDriverService.joinCaptain leaves
 * him.
 */
public final class CaptainSeeds {

    private CaptainSeeds() {
    }

    /** The user is a certified captain (role CAPTAIN, current) with a fleet named after him. */
    public static VerificationApiFleetHandler.Fleet captain(Store.User u, String name, String idCard) {
        Store s = Backend.store();
        u.driverName = name;
        u.driverCard = idCard;
        u.allRole = "DRIVER,CAPTAIN";
        u.currentRole = "CAPTAIN";
        return s.part(VerificationApiFleetHandler.Fleets.class).add(new VerificationApiFleetHandler.Fleet(
                "CC" + u.uid, u.uid, name + "的车队", "F" + u.uid, name, idCard, u.phone,
                "front.jpg", "back.jpg", s.now()));
    }

    /** The driver has joined the fleet: he is one of its drivers, and it is in his fleet list. */
    public static void join(Store.User driver, VerificationApiFleetHandler.Fleet f) {
        synchronized (f) {
            f.drivers.put(driver.uid, 20);
        }
        VerificationApiFleetHandler.listRow(Backend.store(), driver, f, 20);
    }
}
