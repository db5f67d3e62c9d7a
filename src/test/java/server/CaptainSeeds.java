package server;

/**
 * Test data for the wallet part (P08) on the backend stand-in: a captain account with its fleet,
 * as CaptainVerifyService.verifyCaptain leaves it, without going through the certification
 * screens (part P04's job).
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
}
